// A stand-in for Bukkit's type, written for this project.
package org.bukkit;

public final class Bukkit {
	static Server server;

	public static void broadcastMessage(String message) { server.broadcastMessage(message); }
}
