/*
 * Groups static greeting printers with instance methods that wrap exceptions, build Date objects,
 * loop without effect and compare clock reads. The class keeps no state, and no method calls
 * another. The only outcomes are console output, a returned Date or a RuntimeException.
 */
package com.dravevo.proxy.guarde.padding;

import java.util.Date;

public class FailureProbe {

    /**
     * args is never read; each of the four static methods prints "Hello" and returns.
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
     * Always throws a RuntimeException whose cause is the checked Exception created just above;
     * callers never return normally.
     */
    public void failAlways() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping lets a checked Exception escape a method without a throws clause.
            throw new RuntimeException(e);
        }
    }

    /**
     * Returns a fresh Date for the call time; now and newDate behave the same way.
     */
    public Date currentDate() {
        return new Date();

    }

    public void throwFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The first clock read is compared with later reads, one per condition.
     */
    public void checkClock() {
        long endTime = System.currentTimeMillis();
        // True only if the wall clock moves backwards between reads, for example after a manual or
        // network time change.
        if (System.currentTimeMillis() < endTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == endTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    /**
     * Runs ten empty iterations and returns; countToTen below is the same.
     */
    public void loopTen() {
        for(int i=0; i<10; i++) {
        }
    }

    /**
     * raiseFailure, wrapFailure, failWithRuntime and throwWrapped all repeat failAlways and always
     * throw.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void wrapFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date now() {
        return new Date();

    }

    public void failWithRuntime() {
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

    /**
     * Same three-way clock comparison as checkClock; reportTimeFlow, checkTimeFlow and probeClock
     * repeat it as well.
     */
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

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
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

    public Date newDate() {
        return new Date();

    }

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
