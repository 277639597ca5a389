// A stand-in for Bukkit's type, written for this project.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;

import org.bukkit.event.*;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
	private final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin) { listeners.add(listener); }

	// Calls each @EventHandler method whose parameter takes the event, lowest priority first.
	public void callEvent(Event event) {
		for(EventPriority priority : EventPriority.values()) {
			for(Listener l : listeners) {
				for(Method m : l.getClass().getMethods()) {
					EventHandler h = m.getAnnotation(EventHandler.class);
					if(h != null && h.priority() == priority && m.getParameterTypes()[0].isInstance(event)) {
						try {
							m.invoke(l, event);
						} catch(ReflectiveOperationException e) {
							throw new RuntimeException(e.getCause());
						}
					}
				}
			}
		}
	}
}
