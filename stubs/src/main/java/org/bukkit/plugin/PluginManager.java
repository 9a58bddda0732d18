// Stand-in for Bukkit's org.bukkit.plugin.PluginManager: registers listeners' @EventHandler methods and calls
// each one whose parameter takes a fired event.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Consumer<Event>> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods())
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1)
				handlers.add(event -> {
					if (method.getParameterTypes()[0].isInstance(event))
						try {
							method.invoke(listener, event);
						} catch (InvocationTargetException e) {
							// A handler's exception reaches the caller of callEvent here, unlike
							// Bukkit, which logs it and goes on.
							throw new RuntimeException(e.getCause());
						} catch (IllegalAccessException e) {
							throw new RuntimeException(e);
						}
				});
	}

	public void callEvent(Event event) {
		for (Consumer<Event> handler : handlers)
			handler.accept(event);
	}
}
