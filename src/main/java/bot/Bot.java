/*
 * Sends a randomly chosen compliment to every chat that messages the bot, once right away and then
 * every minute. Updates arrive by long polling in onUpdateReceived, which records the chat id in a
 * shared set so each chat starts at most one timer. Each timer task builds a SendMessage from
 * compliment() and sends it with execute, printing any Telegram API error.
 */
package bot;

import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.telegrambots.bots.DefaultBotOptions;
import org.telegram.telegrambots.bots.TelegramLongPollingBot;
import org.telegram.telegrambots.meta.api.methods.send.SendMessage;
import org.telegram.telegrambots.meta.api.objects.Update;
import org.telegram.telegrambots.meta.exceptions.TelegramApiException;

public class Bot extends TelegramLongPollingBot {

    /**
     * A concurrent key set makes add() a single check-and-insert; ids are never removed, so a chat
     * is scheduled once for the life of the bot.
     */
    private final Set<Long> scheduledChats = ConcurrentHashMap.newKeySet();

    public Bot(DefaultBotOptions options) {
        super(options);
    }

    @Override
    public void onUpdateReceived(Update update) {
        // Updates that carry no new message are ignored and cannot start a schedule.
        if (!update.hasMessage()) {
            return;
        }
        Long chatId = update.getMessage().getChatId();
        // add returns false for a known chat, so later messages from it do not start another
        // minute-by-minute stream.
        if (!scheduledChats.add(chatId)) {
            return;
        }
        Timer timer = new Timer();

        // сразу и затем каждую минуту отправляем случайный комплимент в этот чат
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                SendMessage message = new SendMessage()
                        .setChatId(chatId)
                        .setText(compliment());
                try {
                    // Sending runs on the timer thread; catching the exception matters because an
                    // uncaught one would stop the timer and end all later sends.
                    execute(message);
                } catch (TelegramApiException e) {
                    e.printStackTrace();
                }
            }
        },0,60000);

    }

    @Override
    public String getBotUsername() {
        // возвращаем юзера
        return "compliment_sender_bot";
    }

    @Override
    public String getBotToken() {
        // возвращаем токен
        return "YOUR_BOT_TOKEN";
    }


    /**
     * Math.random() is in [0,1), so times 20 gives [0,20) and the cast truncates to 0..19; for
     * example 0.999 gives 19.98, which becomes index 19.
     */
    public String compliment() {
        String[] arrCompliment = {"Ты моя и только моя. Все права защищены",
                "Ты ангел, посланный прямо с небес.",
                "Мой мир без тебя бессмыслен.",
                "У тебя отличное чувство юмора.",
                "Я получаю удовольствие от общения с тобой: ты веселая и умная.",
                "Ты прекрасна.",
                "Ты очень хорошо готовишь.",
                "Ты такая понимающая.",
                "Ты отличная мама",
                "Доверяю твоей интуиции.",
                "Я хочу состариться вместе с тобой.",
                "Ты очень талантливая и креативная девушка.",
                "Ты – женщина моей мечты!",
                "Я очень богатый человек, потому что ты – моя жена.",
                "Я буду любить тебя вечно.",
                "Ты очень фотогеничная.",
                "Ты классно танцуешь.",
                "Твое самообладание восхищает.",
                "Ты – кладезь полезной информации.",
                "Ты очень позитивный человек."};
        return arrCompliment[(int) (Math.random() * arrCompliment.length)];
    }
}
