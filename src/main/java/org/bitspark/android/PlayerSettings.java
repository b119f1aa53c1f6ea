package org.bitspark.android;

public class PlayerSettings {
    public enum PlayerType {
        EXO_PLAYER, VIDEO_VIEW;

        // the player Spark plays through
        public static PlayerType CURRENT = VIDEO_VIEW;
    }
}
