// Stand-in for the Bukkit API: registers listeners and hands each event to their handlers.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final List<Listener> listeners = new ArrayList<>();
    private final List<Method> methods = new ArrayList<>();

    /**
     * The plugin argument is ignored; Bukkit ties each listener to it.
     */
    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for(Method method : listener.getClass().getMethods()) {
            if(method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                listeners.add(listener);
                methods.add(method);
            }
        }
    }

    /** Runs the handlers that take this event, LOWEST to MONITOR; a handler may call an event of its own. */
    public void callEvent(Event event) {
        for(EventPriority priority : EventPriority.values()) {
            for(int i = 0; i < methods.size(); i++) {
                Method method = methods.get(i);
                EventHandler handler = method.getAnnotation(EventHandler.class);
                boolean skip = handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled();
                if(handler.priority() == priority && !skip && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(listeners.get(i), event);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        // Bukkit logs a handler's exception and goes on to the next handler; this
                        // stub throws instead.
                        throw new IllegalStateException("Could not pass " + event.getClass().getSimpleName() + " to " + method, e);
                    }
                }
            }
        }
    }
}
