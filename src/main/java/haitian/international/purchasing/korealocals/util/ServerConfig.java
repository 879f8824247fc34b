/*
 * Holds the server root address as a mutable static string shared app-wide.
 */
package haitian.international.purchasing.korealocals.util;

public class ServerConfig {
    public static String baseUrl = "http://shop-server.example/";
}
