/*
 * Declares the request methods GET, POST and PUT as constants.
 */
package app.video.support;

public enum HttpMethod {
    GET, POST, PUT
}
