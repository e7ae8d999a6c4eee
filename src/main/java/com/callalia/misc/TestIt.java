/*
 * Declares an entry point whose main method does nothing.
 */
package com.callalia.misc;

public class TestIt
{
    public static void main(String[] args)
    {
    }
}
