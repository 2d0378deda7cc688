/*
 * Contains the same kinds of stateless members as the neighbouring classes: static "Hello"
 * printers, always-throwing wrappers, empty loops, clock comparisons and Date factories. No fields
 * exist, so instances differ only in identity. No method calls another.
 */
package com.dravevo.proxy.guarde.padding;

import java.util.Date;

public class TimeSkewProbe {

    /**
     * The seven static methods ignore args and print "Hello".
     */
    public static void printHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void greet(String[] args) {
        System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
        System.out.println("Hello");
    }

    public static void greetConsole(String[] args) {
        System.out.println("Hello");
    }

    public static void writeHello(String[] args) {
        System.out.println("Hello");
    }

    public static void logHello(String[] args) {
        System.out.println("Hello");
    }


    /**
     * Always ends in a RuntimeException wrapping a checked Exception; throwFailure is identical.
     */
    public void failAlways() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Ten empty iterations with no effect; countToTen, idleLoop, emptyLoop and spin match.
     */
    public void loopTen() {
        for(int i=0; i<10; i++) {
        }
    }

    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void countToTen() {
        for(int i=0; i<10; i++) {
        }
    }

    public void idleLoop() {
        for(int i=0; i<10; i++) {
        }
    }

    /**
     * Separate clock reads in each condition mean the branch taken depends on timing; the first
     * needs a backwards clock change.
     */
    public void checkClock() {
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void compareClock() {
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Returns a new Date for the call time; now, newDate and today behave the same way.
     */
    public Date currentDate() {
        return new Date();

    }

    public void emptyLoop() {
        for(int i=0; i<10; i++) {
        }
    }

    public Date now() {
        return new Date();

    }

    public Date newDate() {
        return new Date();

    }

    public Date today() {
        return new Date();

    }

    public void spin() {
        for(int i=0; i<10; i++) {
        }
    }

}
