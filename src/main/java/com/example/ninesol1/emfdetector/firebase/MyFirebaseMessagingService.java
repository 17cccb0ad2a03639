/*
 * Declares an empty class with no members, extending nothing beyond Object.
 */
package com.example.ninesol1.emfdetector.firebase;

public class MyFirebaseMessagingService {
}
