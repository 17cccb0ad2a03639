/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.example.ninesol1.emfdetector.firebase;

public class Analytics {
}
