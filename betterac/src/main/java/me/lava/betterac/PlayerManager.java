/*
 * Collects players that other code adds, such as flagged attackers, and renders their names as one
 * comma-separated string; the constructor stores itself in the static field i.
 */
package me.lava.betterac;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class PlayerManager {

    private List<Player> playerList;
    public static PlayerManager i;

    public PlayerManager() {
        i = this;
        playerList = new ArrayList<>();
    }

    public void addPlayer(Player player) {
        playerList.add(player);
    }
    public String getPlayerList() {
        if (playerList.isEmpty()) {
            return "No players on the list";
        }

        StringBuilder playerNames = new StringBuilder();
        for (Player player : playerList) {
            playerNames.append(player.getName()).append(", ");
        }
        // Trims the final ", " separator; a player added twice is listed twice.
        return playerNames.substring(0, playerNames.length() - 2);
    }
}
