/*
 * Lets test code find and drive Swing components that are on screen. Every read and search of
 * components runs on the event dispatch thread through `onEdt` or `call`. `find` polls that
 * search, and `click` uses it to locate a button before queuing a press.
 */
package esac.archive.absi.modules.cl.skymap.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/** Finds and drives showing Swing components from a test thread. */
final class Swing {

    private Swing() {
    }

    /**
     * Runs the task on the event dispatch thread and waits for it. Interruption, or an exception
     * thrown by the task, is turned into an `AssertionError`, so the test fails.
     */
    static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static <T> T call(Supplier<T> s) {
        // A one-element array holds the result, because a lambda may only capture effectively
        // final locals. It is read after `invokeAndWait` returns, once the task has finished.
        Object[] result = new Object[1];
        onEdt(() -> {
            result[0] = s.get();
        });
        @SuppressWarnings("unchecked")
        T t = (T) result[0];
        return t;
    }

    /** Waits up to five seconds for a showing component of the type that passes the test. */
    static <T extends Component> T find(Class<T> type, Predicate<T> test) {
        // 100 tries with a 50 ms pause between them give the five-second limit. Time spent
        // searching adds to it.
        for (int i = 0; i < 100; i++) {
            T found = call(() -> {
                // Windows are searched in the order `getWindows` lists them, and the first match
                // wins.
                for (Window w : Window.getWindows()) {
                    T t = w.isShowing() ? search(w, type, test) : null;
                    if (t != null) {
                        return t;
                    }
                }
                return null;
            });
            if (found != null) {
                return found;
            }
            pause(50);
        }
        throw new AssertionError("no showing " + type.getSimpleName());
    }

    /**
     * Depth-first search in pre-order. A container is tested before its children, and the first
     * match found is returned.
     */
    static <T extends Component> T search(Component c, Class<T> type, Predicate<T> test) {
        if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) {
            return type.cast(c);
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                T t = search(child, type, test);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    static void click(String buttonText) {
        AbstractButton b = find(AbstractButton.class, x -> buttonText.equals(x.getText()));
        // The press is queued rather than awaited, so work the click starts, such as a modal
        // dialog, cannot block the test thread. Callers wait for its effects with `find`.
        SwingUtilities.invokeLater(b::doClick);
    }

    /**
     * Interruption fails the test instead of being swallowed.
     */
    static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
