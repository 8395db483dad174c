// Stand-in for xUtils3 (org.xutils, not served; an HTTP, image and ORM library).
package org.xutils.http;

public enum HttpMethod {
    GET, POST
}
