/*
 * An empty public class in the bot package with no members.
 */
package bot;

public class BotCommandBin {
}
