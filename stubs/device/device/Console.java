/*
 * Runs an interactive session as a JUnit test, so Robolectric's runner sets up the app's Android
 * environment. It starts the server and the app, then reads one command a line from standard input
 * and hands it to Phone. After each command it lets 0.3 s pass and prints new events and the
 * screen. A command that throws prints its exception, and the session goes on.
 */
package device;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import server.SchoolServer;

/**
 * The console: a stand-in for the phone's screen and touch. Starts the server stand-in and the
 * app at its launcher activity in Robolectric, then takes one command a line on standard input
 * and prints what the screen shows after each (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Console {

	public static void main(String[] args) {
		System.exit(new JUnitCore().run(Console.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void session() throws Exception {
		// native graphics load on this thread first, before any image decodes in the background
		android.graphics.BitmapFactory.decodeFile("stubs/server/data/files/icons/light.png");
		SchoolServer.start();
		Phone phone = Phone.start();
		phone.waitSeconds(0.5);
		show(phone);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		System.out.print("> ");
		System.out.flush();
		for (String line; (line = in.readLine()) != null;) {
			line = line.trim();
			if (line.isEmpty()) {
				System.out.print("> ");
				System.out.flush();
				continue;
			}
			String[] w = line.split("\\s+");
			try {
				switch (w[0]) {
				case "quit":
					SchoolServer.stop();
					return;
				case "screen":
					break;
				case "click":
					phone.click(line.substring(w[0].length()).trim());
					break;
				case "long":
					if (w.length > 2) {
						phone.longItem(w[1], Integer.parseInt(w[2]));
					} else {
						phone.longClick(w[1]);
					}
					break;
				case "tap":
					if (w.length > 2) {
						phone.tapItem(w[1], Integer.parseInt(w[2]), w.length > 3 ? w[3] : null);
					} else {
						phone.tap(line.substring(w[0].length()).trim());
					}
					break;
				case "layout":
					System.out.print(phone.layout());
					break;
				case "type":
					phone.type(w[1], line.substring(line.indexOf(w[1]) + w[1].length()).trim());
					break;
				case "item":
					phone.item(w[1], Integer.parseInt(w[2]), w.length > 3 ? w[3] : null);
					break;
				case "scroll":
					phone.scroll(w[1]);
					break;
				case "swipe":
					phone.swipe(w[1], Integer.parseInt(w[2]));
					break;
				case "pull":
					phone.pull(w[1], w.length > 2 ? w[2] : "down");
					break;
				case "back":
					phone.back();
					break;
				case "wait":
					phone.waitSeconds(w.length > 1 ? Double.parseDouble(w[1]) : 2);
					break;
				case "shot":
					phone.shot(w[1]);
					System.out.println("saved " + w[1]);
					break;
				case "push": {
					Map<String, String> values = new LinkedHashMap<String, String>();
					for (int i = 1; i < w.length; i++) {
						int eq = w[i].indexOf('=');
						values.put(w[i].substring(0, eq), w[i].substring(eq + 1));
					}
					phone.push(values);
					break;
				}
				default:
					System.out.println("commands: screen | click <id or text> | tap <id or text> | tap <id> <row> [<child>] | layout | long <id or text> [row] | type <id> <text> | item <id> <row> [<child>] | scroll <id> | pull <id> up|down | swipe <id> <row> | back | wait [seconds] | shot <file.png> | push <key=value ...> | quit");
				}
				phone.waitSeconds(0.3);
			} catch (RuntimeException e) {
				System.out.println("! " + e);
			}
			show(phone);
		}
		SchoolServer.stop();
	}

	static void show(Phone phone) {
		for (String e : phone.news()) {
			System.out.println("* " + e);
		}
		System.out.print(phone.screen());
		System.out.print("> ");
		System.out.flush();
	}
}
