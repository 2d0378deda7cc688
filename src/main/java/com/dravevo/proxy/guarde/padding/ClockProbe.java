/*
 * Holds stateless methods that print fixed strings, build Date objects, run empty loops, compare
 * clock reads or throw. No method reads or writes fields, and none calls another, so they can run
 * in any order from any instance.
 */
package com.dravevo.proxy.guarde.padding;

import java.util.Date;

public class ClockProbe {

    /**
     * Ignores args and always prints the same line; the next three static methods do the same.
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


    /**
     * Reads the wall clock once, then again in each condition, so up to three separate reads take
     * part.
     */
    public void checkClock() {
        long endTime = System.currentTimeMillis();
        // This branch runs only if the wall clock is set back between the first two reads.
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Returns a new Date for the moment of the call; now, newDate, today and createDate behave the
     * same way.
     */
    public Date currentDate() {
        return new Date();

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
     * The loop body is empty, so the ten iterations have no effect outside the method.
     */
    public void loopTen() {
        for(int i=0; i<10; i++) {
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
     * Always throws: the checked Exception is wrapped so the method needs no throws clause.
     */
    public void failAlways() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // The original exception, with message "Failed", stays reachable through getCause.
            throw new RuntimeException(e);
        }
    }

    public void countToTen() {
        for(int i=0; i<10; i++) {
        }
    }

    /**
     * Same throw-and-wrap as failAlways; raiseFailure below repeats it again.
     */
    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoop() {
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

    public Date createDate() {
        return new Date();

    }

    /**
     * Each branch condition reads the clock anew, so which message prints depends on timing
     * between reads.
     */
    public void checkTimeFlow() {
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void probeClock() {
        long endTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

}
