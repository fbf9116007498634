// Заглушка сервера Telegram Bot API: java stubs/TelegramApiStub.java PORT.
// Ввод "CHAT_ID TEXT" - сообщение для getupdates; тело sendmessage печатается.
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.LinkedBlockingQueue;

public class TelegramApiStub {

    public static void main(String[] args) throws IOException {
        var updates = new LinkedBlockingQueue<String>();
        var server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = exchange.getRequestBody().readAllBytes();
            String result = "true";
            if (path.endsWith("/getupdates")) {
                // каждое обновление отдаём один раз
                var list = new ArrayList<String>();
                updates.drainTo(list);
                // The bot's offset is ignored here, unlike Telegram, which keeps returning updates
                // until an offset confirms them.
                result = "[" + String.join(",", list) + "]";
            } else if (path.endsWith("/sendmessage")) {
                System.out.write(body);
                System.out.println();
                // Telegram returns the sent message with its text; this stub answers with
                // message_id 0, empty text and only the chat_id copied from the request.
                result = message(0, new String(body, "UTF-8").replaceAll(".*\"chat_id\":\"?(-?\\d+).*", "$1"), "");
            }
            byte[] answer = ("{\"ok\":true,\"result\":" + result + "}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        System.out.println("Bot API: http://127.0.0.1:" + args[0] + "/bot");
        var in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        int id = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] parts = line.split(" ", 2);
            if (parts.length == 2) {
                updates.add("{\"update_id\":" + ++id + ",\"message\":" + message(id, parts[0], parts[1]) + "}");
            }
        }
    }

    static String message(int id, String chatId, String text) {
        return "{\"message_id\":" + id + ",\"date\":" + System.currentTimeMillis() / 1000 + ",\"chat\":{\"id\":"
                + chatId + ",\"type\":\"private\"},\"text\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
    }
}
