/*
 * Tests the bot against a separate fake Bot API process. The test writes updates to the fake's
 * stdin, starts the real Main pointed at it, and waits. It then counts, per chat, the sendMessage
 * bodies the fake echoed to stdout. A second test passes an empty Update straight to the bot.
 */
package bot;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.net.ServerSocket;
import java.util.*;

import org.junit.Test;
import org.telegram.telegrambots.bots.DefaultBotOptions;
import org.telegram.telegrambots.meta.api.objects.Update;

public class BotTest {

    @Test
    public void eachChatGetsOneComplimentAtOnce() throws Exception {
        int port;
        // Port 0 makes the OS choose a free port; the socket is closed so the stub can bind it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process stub = new ProcessBuilder("java", "stubs/TelegramApiStub.java", "" + port).start();
        try {
            BufferedReader out = new BufferedReader(new InputStreamReader(stub.getInputStream(), "UTF-8"));
            out.readLine(); // заглушка запущена
            // второе сообщение из чата 1 не запускает второй таймер
            stub.getOutputStream().write("1 a\n1 b\n2 c\n".getBytes());
            stub.getOutputStream().flush();
            Main.main(new String[] {"http://127.0.0.1:" + port + "/bot"});
            // A fixed wait must cover polling and any delay before the bot replies; later replies
            // are not seen.
            Thread.sleep(5000);
            List<String> sent = new ArrayList<>();
            // ready() only reports buffered lines, so reading stops without blocking once the
            // echoed bodies run out.
            while (out.ready()) {
                sent.add(out.readLine());
            }
            for (String chat : new String[] {"1", "2"}) {
                // Each chat must get exactly one sendMessage with non-empty text.
                assertEquals(sent.toString(), 1, sent.stream()
                        .filter(line -> line.matches(".*\"chat_id\":\"" + chat + "\",\"text\":\"[^\"]+\".*")).count());
            }
        } finally {
            stub.destroy();
        }
    }

    @Test
    public void updateWithoutMessageIsIgnored() {
        // без сообщения бот ничего не шлёт и не падает
        new Bot(new DefaultBotOptions()).onUpdateReceived(new Update());
    }
}
