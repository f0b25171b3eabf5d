/*
 * Immutable record of a seat's position, type and name; as a Parcelable it travels in a Bundle,
 * writing the two enums by name and then the name string, with CREATOR reading them back in that
 * same order.
 */
package com.game.carrom.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One filled seat as chosen on the settings screen: handed to the game as an intent extra and
 * stored through Gson.
 */
public class PlayerTO implements Parcelable {

    private final PlayerPosition playerPosition;
    private final PlayerType playerType;
    private final String playerName;

    public PlayerTO(PlayerPosition playerPosition, PlayerType playerType, String playerName) {
        this.playerPosition = playerPosition;
        this.playerType = playerType;
        this.playerName = playerName;
    }

    public PlayerPosition getPlayerPosition() {
        return playerPosition;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public String getPlayerName() {
        return playerName;
    }

    @Override
    public int describeContents() {
        // Zero, as the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Enums are written as their names; createFromParcel must read in exactly this order.
        dest.writeString(playerPosition.name());
        dest.writeString(playerType.name());
        dest.writeString(playerName);
    }

    public static final Creator<PlayerTO> CREATOR = new Creator<PlayerTO>() {
        @Override
        public PlayerTO createFromParcel(Parcel in) {
            // Java evaluates the three readString calls left to right, matching the write order;
            // valueOf throws if a written name matches no constant.
            return new PlayerTO(PlayerPosition.valueOf(in.readString()), PlayerType.valueOf(in.readString()), in.readString());
        }

        @Override
        public PlayerTO[] newArray(int size) {
            return new PlayerTO[size];
        }
    };
}
