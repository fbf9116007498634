/*
 * Starts the bot by initialising the library context, then registering a Bot built from options
 * whose Bot API base URL is taken from the first argument when one is given.
 */
package bot;

import org.telegram.telegrambots.ApiContextInitializer;
import org.telegram.telegrambots.bots.DefaultBotOptions;
import org.telegram.telegrambots.meta.TelegramBotsApi;
import org.telegram.telegrambots.meta.exceptions.TelegramApiException;

public class Main {

    public static void main(String[] args) throws TelegramApiException {
        ApiContextInitializer.init();
        DefaultBotOptions options = new DefaultBotOptions();
        // адрес Bot API, без аргумента - Telegram
        if (args.length > 0) {
            options.setBaseUrl(args[0]);
        }
        new TelegramBotsApi().registerBot(new Bot(options));
    }
}
