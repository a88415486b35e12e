// Host-side start driver: runs sc.zwo.Main under Robolectric, with the ad server stand-in, from a
// plain input script (-Dplay=FILE) and prints what the player sees after each line.
package sc.zwo;

import com.garbebex.coverscreen.AdServer;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Play
{
	@Test
	public void play() throws Exception
	{
		AdServer server = new AdServer();
		Host.prefs("coverscreen").edit().putString("server", server.url()).commit();
		Host host = new Host();
		System.out.println("start: " + host.status());
		for (String line : Files.readAllLines(Paths.get(System.getProperty("play", "examples/tour.txt"))))
		{
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#"))
				continue;
			host.opened.clear();
			switch (w[0])
			{
			case "frames": host.frames(Integer.parseInt(w[1])); break;
			case "wait": host.waitMs(Integer.parseInt(w[1])); break;
			case "tap": host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "key": host.back(); break;
			default: throw new IllegalArgumentException("unknown input: " + line);
			}
			System.out.println(line.trim() + " -> " + host.status());
		}
		server.stop();
	}
}
