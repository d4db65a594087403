/*
 * Holds app-wide constants: store and rating links, contact details, a title, and the quiz sizes
 * MainActivity uses to draw questions and turn scores into a percentage. The private constructor
 * prevents instances.
 */
package com.example.lovetest;

public final class Constants {

    // not meant to be instantiated
    private Constants(){

    }

    public static final String APP_NAME = "https://play.google.com/store/apps/details?id=example.publisher.app&hl=en";

    public static final String ACCOUNTNAME = "ExampleStudio";
    public static final String SENDEMAIL = " contact@mail.example";
    public static class Config{
        public static final boolean DEVELOPER_MODE = false;
    }

    public static final int questioncount = 10;
    public static final int totalquestioncount = 28;
    public static final int totalscore = 20;
    public static final String ACCOUNT_RATE = "market://details?id=example.publisher.app";

    public static final String APP_TITLE = "Love Test";
}
