/*
 * Collects seven static methods that print "Hello" with instance methods for clock comparison,
 * Date creation, empty loops and wrapped exceptions. Nothing is shared between methods, and no
 * method depends on another having run. Output goes only to standard output or to the caller as a
 * Date or a RuntimeException.
 */
package com.dravevo.proxy.guarde.padding;

import java.util.Date;

public class GreetingPrinter {

    /**
     * Every static method here ignores args and prints one fixed line.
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
     * Takes one clock read and compares it with fresh reads in each condition; the "travelling"
     * branch needs the wall clock to be set back.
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

    /**
     * Ten empty iterations; countToTen, idleLoop and emptyLoop do the same.
     */
    public void loopTen() {
        for(int i=0; i<10; i++) {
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

    public void reportTimeFlow() {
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
     * Returns a Date for the current instant, as now and newDate also do.
     */
    public Date currentDate() {
        return new Date();

    }

    /**
     * Always throws: the checked Exception is caught straight away and rethrown as a
     * RuntimeException carrying it as cause.
     */
    public void failAlways() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same behaviour as failAlways; raiseFailure repeats it again.
     */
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

    public Date now() {
        return new Date();

    }

    public Date newDate() {
        return new Date();

    }

    public void idleLoop() {
        for(int i=0; i<10; i++) {
        }
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void emptyLoop() {
        for(int i=0; i<10; i++) {
        }
    }

}
