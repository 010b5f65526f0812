/*
 * A plain holder for one game offered on the more-games screen: its name, its description text, an
 * icon drawable resource id, and the package name that MoreGames turns into a store link. Each
 * field stays null or 0 until its setter is called.
 */
package com.pelreza.triviaquiz2015;

/**
 * @class Game
 * @description One of the developer's games offered to the player.
 */

public class Game {

    private String name;
    private String content;
    private int icon;
    private String packageName;
    private String name_for_event;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getName_for_event() {
        return name_for_event;
    }

    public void setName_for_event(String name_for_event) {
        this.name_for_event = name_for_event;
    }
}
