/*
 * Maps integer result codes to fixed description strings, so that a numeric outcome of a network
 * call can be turned into readable text. One static HashMap is filled once by the class's static
 * initializer with two separate key ranges: 1 to 89 for curl error names, and 200 plus selected
 * 4xx and 5xx values for HTTP status descriptions. Nothing writes to the map after that. The
 * public int constants name each key, so callers and the initializer share the same numbers. The
 * only lookup, queryHTTPCodeDescription, reads that map and returns null for any code the
 * initializer did not add.
 */
package com.huawei.ott.sdk.network;

import java.util.HashMap;

public class MsaHttpCode {
    /**
     * Keyed by the boxed int code. Values are inserted only in the static block below, so the map
     * is effectively read-only once class initialization finishes. The JVM's class-initialization
     * guarantee makes those entries visible to any thread that later calls
     * queryHTTPCodeDescription. One map can serve both groups because the curl range (1–89) and
     * the HTTP range (200 and up) cannot collide. A new code placed inside the other range would
     * silently replace an entry, since put overwrites the value for an existing key.
     */
    private static final HashMap<Integer, String> httpCodeMap = new HashMap<Integer, String>();

    /**
     * The only 2xx code given a constant. Its map entry is a short success text, so a lookup of
     * 200 does not return null.
     */
    public static final int OK = 200;
    /**
     * Client-error constants, 400 through 417 with no gaps. Each one has a matching put in the
     * static block, so looking any of them up returns a non-null description.
     */
    public static final int HTTP_400 = 400;
    public static final int HTTP_401 = 401;
    public static final int HTTP_402 = 402;
    public static final int HTTP_403 = 403;
    public static final int HTTP_404 = 404;
    public static final int HTTP_405 = 405;
    public static final int HTTP_406 = 406;
    public static final int HTTP_407 = 407;
    public static final int HTTP_408 = 408;
    public static final int HTTP_409 = 409;
    public static final int HTTP_410 = 410;
    public static final int HTTP_411 = 411;
    public static final int HTTP_412 = 412;
    public static final int HTTP_413 = 413;
    public static final int HTTP_414 = 414;
    public static final int HTTP_415 = 415;
    public static final int HTTP_416 = 416;
    public static final int HTTP_417 = 417;
    /**
     * Server-error constants. 500 through 505 each get a description in the static block below.
     */
    public static final int HTTP_500 = 500;
    public static final int HTTP_501 = 501;
    public static final int HTTP_502 = 502;
    public static final int HTTP_503 = 503;
    public static final int HTTP_504 = 504;
    public static final int HTTP_505 = 505;
    /**
     * Declared but never put into the map, so queryHTTPCodeDescription(HTTP_509) returns null.
     * Callers must handle null even for a code this class defines.
     */
    public static final int HTTP_509 = 509;


    /**
     * Consecutive constants whose value equals their suffix, 1 through 89. Each is stored with a
     * string that starts with a curl error name, so a failed transfer's numeric result is looked
     * up through the same method as an HTTP status. Because all of these are plain ints, the two
     * groups stay apart only because no HTTP constant is below 200.
     */
    public static final int CURL_1 = 1;
    public static final int CURL_2 = 2;
    public static final int CURL_3 = 3;
    public static final int CURL_4 = 4;
    public static final int CURL_5 = 5;
    public static final int CURL_6 = 6;
    public static final int CURL_7 = 7;
    public static final int CURL_8 = 8;
    public static final int CURL_9 = 9;
    public static final int CURL_10 = 10;
    public static final int CURL_11 = 11;
    public static final int CURL_12 = 12;
    public static final int CURL_13 = 13;
    public static final int CURL_14 = 14;
    public static final int CURL_15 = 15;
    public static final int CURL_16 = 16;
    public static final int CURL_17 = 17;
    public static final int CURL_18 = 18;
    public static final int CURL_19 = 19;
    public static final int CURL_20 = 20;
    public static final int CURL_21 = 21;
    public static final int CURL_22 = 22;
    public static final int CURL_23 = 23;
    public static final int CURL_24 = 24;
    public static final int CURL_25 = 25;
    public static final int CURL_26 = 26;
    public static final int CURL_27 = 27;
    public static final int CURL_28 = 28;
    public static final int CURL_29 = 29;
    public static final int CURL_30 = 30;
    public static final int CURL_31 = 31;
    public static final int CURL_32 = 32;
    public static final int CURL_33 = 33;
    public static final int CURL_34 = 34;
    public static final int CURL_35 = 35;
    public static final int CURL_36 = 36;
    public static final int CURL_37 = 37;
    public static final int CURL_38 = 38;
    public static final int CURL_39 = 39;
    public static final int CURL_40 = 40;
    public static final int CURL_41 = 41;
    public static final int CURL_42 = 42;
    public static final int CURL_43 = 43;
    public static final int CURL_44 = 44;
    public static final int CURL_45 = 45;
    public static final int CURL_46 = 46;
    public static final int CURL_47 = 47;
    public static final int CURL_48 = 48;
    public static final int CURL_49 = 49;
    public static final int CURL_50 = 50;
    public static final int CURL_51 = 51;
    public static final int CURL_52 = 52;
    public static final int CURL_53 = 53;
    public static final int CURL_54 = 54;
    public static final int CURL_55 = 55;
    public static final int CURL_56 = 56;
    public static final int CURL_57 = 57;
    public static final int CURL_58 = 58;
    public static final int CURL_59 = 59;
    public static final int CURL_60 = 60;
    public static final int CURL_61 = 61;
    public static final int CURL_62 = 62;
    public static final int CURL_63 = 63;
    public static final int CURL_64 = 64;
    public static final int CURL_65 = 65;
    public static final int CURL_66 = 66;
    public static final int CURL_67 = 67;
    public static final int CURL_68 = 68;
    public static final int CURL_69 = 69;
    public static final int CURL_70 = 70;
    public static final int CURL_71 = 71;
    public static final int CURL_72 = 72;
    public static final int CURL_73 = 73;
    public static final int CURL_74 = 74;
    public static final int CURL_75 = 75;
    public static final int CURL_76 = 76;
    public static final int CURL_77 = 77;
    public static final int CURL_78 = 78;
    public static final int CURL_79 = 79;
    public static final int CURL_80 = 80;
    public static final int CURL_81 = 81;
    public static final int CURL_82 = 82;
    public static final int CURL_83 = 83;
    public static final int CURL_84 = 84;
    public static final int CURL_85 = 85;
    public static final int CURL_86 = 86;
    public static final int CURL_87 = 87;
    public static final int CURL_88 = 88;
    /**
     * Highest key in the curl range. Any code from 90 to 199, 0, or a negative number has no entry
     * and yields null.
     */
    public static final int CURL_89 = 89;
    static{
        
        // Each value is the whole stored text: the symbolic name, a comma, space padding and a
        // trailing "// n" note repeating the key, all inside one string literal rather than as
        // Java comments. The padding is part of the value. For example, a lookup of 1 returns the
        // name, then the comma, four spaces and "// 1".
        httpCodeMap.put(CURL_1,"CURLE_UNSUPPORTED_PROTOCOL,    // 1");
        httpCodeMap.put(CURL_2,"CURLE_FAILED_INIT,             // 2");
        httpCodeMap.put(CURL_3,"CURLE_URL_MALFORMAT,           // 3");
        httpCodeMap.put(CURL_4,"CURLE_NOT_BUILT_IN,            // 4");
        httpCodeMap.put(CURL_5,"CURLE_COULDNT_RESOLVE_PROXY,   // 5");
        httpCodeMap.put(CURL_6,"CURLE_COULDNT_RESOLVE_HOST,    // 6");
        httpCodeMap.put(CURL_7,"CURLE_COULDNT_CONNECT,         // 7");
        httpCodeMap.put(CURL_8,"CURLE_FTP_WEIRD_SERVER_REPLY,  // 8");
        httpCodeMap.put(CURL_9,"CURLE_REMOTE_ACCESS_DENIED,    // 9");
        httpCodeMap.put(CURL_10,"CURLE_FTP_ACCEPT_FAILED,       // 10");
        httpCodeMap.put(CURL_11,"CURLE_FTP_WEIRD_PASS_REPLY,    // 11");
        httpCodeMap.put(CURL_12,"CURLE_FTP_ACCEPT_TIMEOUT,      // 12");
        httpCodeMap.put(CURL_13,"CURLE_FTP_WEIRD_PASV_REPLY,    // 13");
        httpCodeMap.put(CURL_14,"CURLE_FTP_WEIRD_227_FORMAT,    // 14");
        httpCodeMap.put(CURL_15,"CURLE_FTP_CANT_GET_HOST,       // 15");
        // This entry and those for 20, 24, 29, 32, 40, 44, 46, 50 and 57 store an OBSOLETE
        // placeholder name instead of a failure name. They are still non-null, so a null check
        // alone does not tell a caller whether the text describes a real failure.
        httpCodeMap.put(CURL_16,"CURLE_OBSOLETE16,              // 16");
        httpCodeMap.put(CURL_17,"CURLE_FTP_COULDNT_SET_TYPE,    // 17");
        httpCodeMap.put(CURL_18,"CURLE_PARTIAL_FILE,            // 18");
        httpCodeMap.put(CURL_19,"CURLE_FTP_COULDNT_RETR_FILE,   // 19");
        httpCodeMap.put(CURL_20,"CURLE_OBSOLETE20,              // 20");
        httpCodeMap.put(CURL_21,"CURLE_QUOTE_ERROR,             // 21");
        httpCodeMap.put(CURL_22,"CURLE_HTTP_RETURNED_ERROR,     // 22");
        httpCodeMap.put(CURL_23,"CURLE_WRITE_ERROR,             // 23");
        httpCodeMap.put(CURL_24,"CURLE_OBSOLETE24,              // 24");
        httpCodeMap.put(CURL_25,"CURLE_UPLOAD_FAILED,           // 25");
        httpCodeMap.put(CURL_26,"CURLE_READ_ERROR,              // 26");
        httpCodeMap.put(CURL_27,"CURLE_OUT_OF_MEMORY,           // 27");
        httpCodeMap.put(CURL_28,"CURLE_OPERATION_TIMEDOUT,      // 28");
        httpCodeMap.put(CURL_29,"CURLE_OBSOLETE29,              // 29");
        httpCodeMap.put(CURL_30,"CURLE_FTP_PORT_FAILED,         // 30");
        httpCodeMap.put(CURL_31,"CURLE_FTP_COULDNT_USE_REST,    // 31");
        httpCodeMap.put(CURL_32,"CURLE_OBSOLETE32,              // 32");
        httpCodeMap.put(CURL_33,"CURLE_RANGE_ERROR,             // 33");
        httpCodeMap.put(CURL_34,"CURLE_HTTP_POST_ERROR,         // 34");
        httpCodeMap.put(CURL_35,"CURLE_SSL_CONNECT_ERROR,       // 35");
        httpCodeMap.put(CURL_36,"CURLE_BAD_DOWNLOAD_RESUME,     // 36");
        httpCodeMap.put(CURL_37,"CURLE_FILE_COULDNT_READ_FILE,  // 37");
        httpCodeMap.put(CURL_38,"CURLE_LDAP_CANNOT_BIND,        // 38");
        httpCodeMap.put(CURL_39,"CURLE_LDAP_SEARCH_FAILED,      // 39");
        httpCodeMap.put(CURL_40,"CURLE_OBSOLETE40,              // 40");
        httpCodeMap.put(CURL_41,"CURLE_FUNCTION_NOT_FOUND,      // 41");
        httpCodeMap.put(CURL_42,"CURLE_ABORTED_BY_CALLBACK,     // 42");
        httpCodeMap.put(CURL_43,"CURLE_BAD_FUNCTION_ARGUMENT,   // 43");
        httpCodeMap.put(CURL_44,"CURLE_OBSOLETE44,              // 44");
        httpCodeMap.put(CURL_45,"CURLE_INTERFACE_FAILED,        // 45");
        httpCodeMap.put(CURL_46,"CURLE_OBSOLETE46,              // 46");
        // Spacing inside these literals varies. This entry and the one for 49 have a space before
        // the comma, the entries for 74, 79 and 82 end with a space after the number, and 89 has
        // no space after the slashes. Code that splits a value on the comma or the slashes should
        // trim each piece.
        httpCodeMap.put(CURL_47,"CURLE_TOO_MANY_REDIRECTS ,     // 47");
        httpCodeMap.put(CURL_48,"CURLE_UNKNOWN_OPTION,          // 48");
        httpCodeMap.put(CURL_49,"CURLE_TELNET_OPTION_SYNTAX ,   // 49");
        httpCodeMap.put(CURL_50,"CURLE_OBSOLETE50,              // 50");
        httpCodeMap.put(CURL_51,"CURLE_PEER_FAILED_VERIFICATION, // 51");
        httpCodeMap.put(CURL_52,"CURLE_GOT_NOTHING,             // 52");
        httpCodeMap.put(CURL_53,"CURLE_SSL_ENGINE_NOTFOUND,     // 53");
        httpCodeMap.put(CURL_54,"CURLE_SSL_ENGINE_SETFAILED,    // 54");
        httpCodeMap.put(CURL_55,"CURLE_SEND_ERROR,              // 55");
        httpCodeMap.put(CURL_56,"CURLE_RECV_ERROR,              // 56");
        httpCodeMap.put(CURL_57,"CURLE_OBSOLETE57,              // 57");
        httpCodeMap.put(CURL_58,"CURLE_SSL_CERTPROBLEM,         // 58");
        httpCodeMap.put(CURL_59,"CURLE_SSL_CIPHER,              // 59");
        httpCodeMap.put(CURL_60,"CURLE_SSL_CACERT,              // 60");
        httpCodeMap.put(CURL_61,"CURLE_BAD_CONTENT_ENCODING,    // 61");
        httpCodeMap.put(CURL_62,"CURLE_LDAP_INVALID_URL,        // 62");
        httpCodeMap.put(CURL_63,"CURLE_FILESIZE_EXCEEDED,       // 63");
        httpCodeMap.put(CURL_64,"CURLE_USE_SSL_FAILED,          // 64");
        httpCodeMap.put(CURL_65,"CURLE_SEND_FAIL_REWIND,        // 65");
        httpCodeMap.put(CURL_66,"CURLE_SSL_ENGINE_INITFAILED,   // 66");
        httpCodeMap.put(CURL_67,"CURLE_LOGIN_DENIED,            // 67");
        httpCodeMap.put(CURL_68,"CURLE_TFTP_NOTFOUND,           // 68");
        httpCodeMap.put(CURL_69,"CURLE_TFTP_PERM,               // 69");
        httpCodeMap.put(CURL_70,"CURLE_REMOTE_DISK_FULL,        // 70");
        httpCodeMap.put(CURL_71,"CURLE_TFTP_ILLEGAL,            // 71");
        httpCodeMap.put(CURL_72,"CURLE_TFTP_UNKNOWNID,          // 72");
        httpCodeMap.put(CURL_73,"CURLE_REMOTE_FILE_EXISTS,      // 73");
        httpCodeMap.put(CURL_74,"CURLE_TFTP_NOSUCHUSER,         // 74 ");
        httpCodeMap.put(CURL_75,"CURLE_CONV_FAILED,             // 75");
        httpCodeMap.put(CURL_76,"CURLE_CONV_REQD,               // 76");
        httpCodeMap.put(CURL_77,"CURLE_SSL_CACERT_BADFILE,      // 77");
        httpCodeMap.put(CURL_78,"CURLE_REMOTE_FILE_NOT_FOUND,   // 78");
        httpCodeMap.put(CURL_79,"CURLE_SSH,                     // 79 ");
        httpCodeMap.put(CURL_80,"CURLE_SSL_SHUTDOWN_FAILED,     // 80");
        httpCodeMap.put(CURL_81,"CURLE_AGAIN,                   // 81");
        httpCodeMap.put(CURL_82,"CURLE_SSL_CRL_BADFILE,         // 82 ");
        httpCodeMap.put(CURL_83,"CURLE_SSL_ISSUER_ERROR,        // 83");
        httpCodeMap.put(CURL_84,"CURLE_FTP_PRET_FAILED,         // 84");
        httpCodeMap.put(CURL_85,"CURLE_RTSP_CSEQ_ERROR,         // 85");
        httpCodeMap.put(CURL_86,"CURLE_RTSP_SESSION_ERROR,      // 86");
        httpCodeMap.put(CURL_87,"CURLE_FTP_BAD_FILE_LIST,       // 87");
        httpCodeMap.put(CURL_88,"CURLE_CHUNK_FAILED,            // 88");
        // After this line the map holds exactly 89 curl entries, one per constant from CURL_1 to
        // CURL_89, with none skipped.
        httpCodeMap.put(CURL_89,"CURLE_NO_CONNECTION_AVAILABLE, //89");
        
        // 200
        httpCodeMap.put( OK,"// success");
        // HTTP values also begin with "// " inside the string. Instead of a single symbolic name,
        // they carry a status title followed by prose, and some run to several hundred characters.
        // Anything placing them in a log line or a message should expect long text.
        httpCodeMap.put(HTTP_400,"// HTTP_400 Bad Request. The server cannot or will not process the request due to an apparent client error (e.g., malformed request syntax, too large size, invalid request message framing, or deceptive request routing).[32]");
        // The backslash-escaped quotes put literal double-quote characters into the stored
        // description.
        httpCodeMap.put(HTTP_401,"// HTTP_401 Unauthorized (RFC 7235). Similar to 403 Forbidden, but specifically for use when authentication is required and has failed or has not yet been provided. The response must include a WWW-Authenticate header field containing a challenge applicable to the requested resource. See Basic access authentication and Digest access authentication.[33] 401 semantically means \"unauthenticated\",[34] i.e. the user does not have the necessary credentials.Note: Some sites issue HTTP 401 when an IP address is banned from the website (usually the website domain) and that specific address is refused permission to access a website.");
        httpCodeMap.put(HTTP_402,"// HTTP_402 Payment Required.Reserved for future use. The original intention was that this code might be used as part of some form of digital cash or micropayment scheme, but that has not happened, and this code is not usually used. Google Developers API uses this status if a particular developer has exceeded the daily limit on requests.[35]");
        httpCodeMap.put(HTTP_403,"// HTTP_403 Forbidden.The request was a valid request, but the server is refusing to respond to it. The user might be logged in but does not have the necessary permissions for the resource.404 Not Found");
        httpCodeMap.put(HTTP_404,"// HTTP_404 Not Found.The requested resource could not be found but may be available in the future. Subsequent requests by the client are permissible.[36]");
        httpCodeMap.put(HTTP_405,"// HTTP_405 Method Not Allowed.A request method is not supported for the requested resource; for example, a GET request on a form which requires data to be presented via POST, or a PUT request on a read-only resource.");
        httpCodeMap.put(HTTP_406,"// HTTP_406 Not Acceptable.The requested resource is capable of generating only content not acceptable according to the Accept headers sent in the request.[37] See Content negotiation.");
        httpCodeMap.put(HTTP_407,"// HTTP_407 Proxy Authentication Required (RFC 7235).The client must first authenticate itself with the proxy.[38]");
        httpCodeMap.put(HTTP_408,"// HTTP_408 Request Time-out.The server timed out waiting for the request. According to HTTP specifications: \"The client did not produce a request within the time that the server was prepared to wait. The client MAY repeat the request without modifications at any later time.\"[39]");
        httpCodeMap.put(HTTP_409,"// HTTP_409 Conflict.Indicates that the request could not be processed because of conflict in the request, such as an edit conflict between multiple simultaneous updates.410 Gone");
        httpCodeMap.put(HTTP_410,"// HTTP_410 Gone.Indicates that the resource requested is no longer available and will not be available again. This should be used when a resource has been intentionally removed and the resource should be purged. Upon receiving a 410 status code, the client should not request the resource in the future. Clients such as search engines should remove the resource from their indices.[40] Most use cases do not require clients and search engines to purge the resource, and a \"404 Not Found\" may be used instead.");
        httpCodeMap.put(HTTP_411,"// HTTP_411 Length RequiredThe request did not specify the length of its content, which is required by the requested resource.[41]");
        httpCodeMap.put(HTTP_412,"// HTTP_412 Precondition Failed (RFC 7232)The server does not meet one of the preconditions that the requester put on the request.[42]");
        httpCodeMap.put(HTTP_413,"// HTTP_413 Payload Too Large (RFC 7231)The request is larger than the server is willing or able to process. Previously called \"Request Entity Too Large\".[43]");
        httpCodeMap.put(HTTP_414,"// HTTP_414 URI Too Long (RFC 7231)The URI provided was too long for the server to process. Often the result of too much data being encoded as a query-string of a GET request, in which case it should be converted to a POST request.[44] Called \"Request-URI Too Long\" previously.[45]");
        httpCodeMap.put(HTTP_415,"// HTTP_415 Unsupported Media TypeThe request entity has a media type which the server or resource does not support. For example, the client uploads an image as image/svg+xml, but the server requires that images use a different format.");
        httpCodeMap.put(HTTP_416,"// HTTP_416 Range Not Satisfiable (RFC 7233)The client has asked for a portion of the file (byte serving), but the server cannot supply that portion. For example, if the client asked for a part of the file that lies beyond the end of the file.[46] Called \"Requested Range Not Satisfiable\" previously.[47]");
        httpCodeMap.put(HTTP_417,"// HTTP_417 Expectation FailedThe server cannot meet the requirements of the Expect request-header field.[48]");
        httpCodeMap.put(HTTP_500,"// HTTP_500 Internal Server ErrorA generic error message, given when an unexpected condition was encountered and no more specific message is suitable.[57]");
        httpCodeMap.put(HTTP_501,"// HTTP_501 Not ImplementedThe server either does not recognize the request method, or it lacks the ability to fulfill the request. Usually this implies future availability (e.g., a new feature of a web-service API).[citation needed]");
        httpCodeMap.put(HTTP_502,"// HTTP_502 Bad GatewayThe server was acting as a gateway or proxy and received an invalid response from the upstream server.[58]");
        httpCodeMap.put(HTTP_503,"// HTTP_503 Service UnavailableThe server is currently unavailable (because it is overloaded or down for maintenance). Generally, this is a temporary state.[59]");
        httpCodeMap.put(HTTP_504,"// HTTP_504 Gateway Time-outThe server was acting as a gateway or proxy and did not receive a timely response from the upstream server.[60]");
        // Last entry. After class initialization the map holds 114 keys: 89 curl keys, the key
        // 200, and 24 HTTP error keys (400–417 and 500–505).
        httpCodeMap.put(HTTP_505,"// HTTP_505 HTTP Version Not SupportedThe server does not support the HTTP protocol version used in the request.[61]");
        
    }
    
    
    /**
     * Boxes the int and calls HashMap.get, so the result is exactly the string stored by the
     * static block, padding included, or null when no entry exists; it never throws for an unknown
     * code. For example, 28 returns the CURLE_OPERATION_TIMEDOUT text, 404 returns the HTTP_404
     * text, and 509, 0 or 90 return null. Despite the method name, curl result codes go through it
     * too, because both groups live in the same map.
     */
    public static String queryHTTPCodeDescription(int httpCode){
        
        return httpCodeMap.get(httpCode);
        
    }
}
