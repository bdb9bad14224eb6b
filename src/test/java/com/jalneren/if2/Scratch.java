/*
 * Shared helpers that the JUnit tests call from their own thread: one resets the working
 * directory's props and Tasks folders before a test starts the program, the others reach into the
 * Swing windows it opens. Work on components goes through the event dispatch thread, with any
 * failure carried back to the caller. Searches walk the component tree depth first, and waits poll
 * a condition every 50 ms for at most 20 seconds. Private fields are read by reflection up the
 * class chain, and printed output is captured by swapping System.out for the length of one call.
 */
package com.jalneren.if2;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.function.Executable;

/**
 * Test helpers: the scratch working directory (surefire runs every test class in
 * target/scratch, in its own JVM) and ways into the Swing windows.
 */
public final class Scratch {

	private Scratch() {
	}

	/**
	 * Sets the working directory up as a user's: the shipped props/devices.config, an empty
	 * Tasks/, and props/tasklist.config holding taskList when it is not null.
	 */
	public static void prepare(String taskList) throws IOException {
		Path root = Paths.get(System.getProperty("project.root")).toAbsolutePath();
		// project.root must name the repository, and the working directory must differ from it, or
		// the deletes below would empty the repository's own props folder.
		assertNotEquals(root, Paths.get("").toAbsolutePath(), "tests never run in the repository");
		for (String dir : new String[] { "props", "Tasks" }) {
			if (Files.exists(Paths.get(dir))) {
				try (Stream<Path> s = Files.walk(Paths.get(dir))) {
					// Reverse path order puts each file before its parent folder, so a folder is
					// already empty when its delete runs; a delete that fails returns false and is
					// ignored.
					s.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				}
			}
			Files.createDirectories(Paths.get(dir));
		}
		// Files.copy without options throws if the target exists, which the deletes above rule
		// out.
		Files.copy(root.resolve("props/devices.config"), Paths.get("props/devices.config"));
		// With null, no props/tasklist.config is written at all.
		if (taskList != null) {
			Files.writeString(Paths.get("props/tasklist.config"), taskList);
		}
	}

	public static void onEdt(Executable r) throws Exception {
		// A one-slot array lets the lambda hand its Throwable back, since a captured local must be
		// effectively final.
		Throwable[] thrown = new Throwable[1];
		// invokeAndWait blocks until r has run on the event dispatch thread, so the caller sees
		// its effects on return.
		SwingUtilities.invokeAndWait(() -> {
			try {
				r.execute();
			} catch (Throwable t) {
				thrown[0] = t;
			}
		});
		if (thrown[0] != null) {
			// Wrapping in AssertionError turns any failure on the event thread, checked or not,
			// into a test failure here.
			throw new AssertionError(thrown[0]);
		}
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object o, String name) {
		// Walks from the runtime class up through each superclass, so a private field declared by
		// a parent is found; the first class declaring the name wins.
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException | IllegalAccessException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + name);
	}

	/**
	 * Depth first, in getComponents order, descending into every nested container; c itself is
	 * never tested.
	 */
	public static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Container) {
				found.addAll(all((Container) child, type));
			}
		}
		return found;
	}

	/**
	 * The button in c whose text or tool tip is label.
	 */
	public static AbstractButton button(Container c, String label) {
		for (AbstractButton b : all(c, AbstractButton.class)) {
			if (label.equals(b.getText()) || label.equals(b.getToolTipText())) {
				return b;
			}
		}
		// fail always throws; its generic return type only lets this line compile as a return.
		return fail("no button " + label);
	}

	public static <T extends Window> T window(Class<T> type) {
		// Waits until at least one visible window of the type exists.
		waitFor("a " + type.getSimpleName(), () -> Stream.of(Window.getWindows())
				.anyMatch(w -> type.isInstance(w) && w.isVisible()));
		// When several match, reduce keeps the last one in getWindows order.
		return Stream.of(Window.getWindows()).filter(w -> type.isInstance(w) && w.isVisible())
				.map(type::cast).reduce((first, last) -> last).get();
	}

	public static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is 20 seconds from the call; the condition is checked before any sleep, so
		// one already true returns at once.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue(System.currentTimeMillis() < end, "timed out waiting for " + what);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a test failure.
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Runs r and returns what it printed on System.out.
	 */
	public static String out(Executable r) throws Throwable {
		PrintStream old = System.out;
		ByteArrayOutputStream text = new ByteArrayOutputStream();
		System.setOut(new PrintStream(text, true));
		try {
			r.execute();
		} finally {
			// Restored in finally, so a throwing r still leaves System.out as it was, though its
			// text is then lost.
			System.setOut(old);
		}
		return text.toString();
	}
}
