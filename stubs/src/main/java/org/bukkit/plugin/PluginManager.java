// Stand-in for Bukkit's PluginManager.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	final Map<Method, Listener> handlers = new LinkedHashMap<>();

	public void registerEvents(Listener l, JavaPlugin p) {
		for (Method m : l.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class))
				handlers.put(m, l);
	}

	/**
	 * A throwing handler aborts the call; Bukkit logs it and continues.
	 */
	public void callEvent(Object e) throws Exception {
		for (Map.Entry<Method, Listener> h : handlers.entrySet())
			if (h.getKey().getParameterTypes()[0].isInstance(e))
				h.getKey().invoke(h.getValue(), e);
	}
}
