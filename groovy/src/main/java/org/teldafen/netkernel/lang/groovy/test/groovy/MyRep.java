/*
 * Declares an empty class with no fields or methods, usable only as a distinct type.
 */
package org.teldafen.netkernel.lang.groovy.test.groovy;

public class MyRep {

}
