/*
 * Holds one quiz entry: the question text plus its options and answer scores as '#'-separated
 * strings, filled through setters when MainActivity parses its JSON. getInstance lazily creates
 * one shared instance on first call. Although it extends InputStream, read() returns 0 on every
 * call.
 */
package com.example.lovetest;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public class Image extends InputStream implements Serializable {
    private String quest;
    private String options;
    private String answers;

    private static Image session = null;

    public static Image getInstance() {
        if(session == null) {
            session = new Image();
        }
        return session;
    }

    @Override
    public int read() throws IOException {
        return 0;
    }


    public Image(String options) {
        this.options = options;
    }
    public Image(){

    }
    public String getquest() {
        return quest;
    }

    public void setquest(String quest) {
        this.quest = quest;
    }

    public String getoptions() {
        return options;
    }

    public void setoptions(String options) {
        this.options = options;
    }

    public String getanswers() {
        return answers;
    }

    public void setanswers(String answers) {
        this.answers = answers;
    }
}
