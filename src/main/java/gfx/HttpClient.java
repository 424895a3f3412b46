package gfx;

/**
 * The engine's HTTP client, held by Fx.http. No part of the game uses it yet.
 */
public class HttpClient {
}
