/*
 * Declares an empty class with no fields or methods.
 */
package com.dordevo.whitelabel.Class;

public class Note {
}
