/*
 * Declares an empty public class with no fields or methods.
 */
package com.talvetor.guahao.c;

public class Placeholder {

}
