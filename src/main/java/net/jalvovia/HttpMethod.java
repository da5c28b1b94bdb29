/*
 * HTTP verbs that buildRequest maps onto OkHttp builder calls.
 */
package net.jalvovia;

/**
 * 定义HTTP请求方法的枚举类
 */
public enum HttpMethod {
    GET, POST, PUT,DELETE,PATCH,HEAD,OPTIONS
}
