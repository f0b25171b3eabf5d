package com.game.carrom.domain;

/**
 * Help entries of the settings screen; the title heads the dialog.
 */
public enum MenuItem {
    RULES("Rules"), ABOUT("About");

    public final String title;

    MenuItem(String title) {
        this.title = title;
    }
}
