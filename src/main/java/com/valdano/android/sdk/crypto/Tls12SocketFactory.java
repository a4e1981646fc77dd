/*
 * Wraps the default TLS socket factory and restricts every SSL socket it creates to the TLSv1.2
 * protocol. Each createSocket overload forwards to the delegate and passes the result through
 * enableTls12, and cipher-suite queries go straight to the delegate. The delegate is built once in
 * the constructor and shared by all calls.
 */
package com.valdano.android.sdk.crypto;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class Tls12SocketFactory extends SSLSocketFactory {

    public SSLSocketFactory delegate;

    /**
     * Passing nulls to init makes SSLContext use the platform's default key managers, trust
     * managers and random source.
     */
    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            delegate = context.getSocketFactory();
    }

    public final Socket enableTls12(Socket socket) {
        // Only SSLSocket instances are changed; any other socket, or null, is returned untouched.
        // setEnabledProtocols replaces the whole list, so TLSv1.2 is the only protocol the socket
        // will negotiate.
        if (socket != null && (socket instanceof SSLSocket)) {
            ((SSLSocket) socket).setEnabledProtocols(new String[] {"TLSv1.2"});
        }
        return socket;
    }

    @Override
    public Socket createSocket() throws IOException {
        Socket socket = delegate.createSocket();
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        return enableTls12(socket);
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        return enableTls12(socket);
    }

    /**
     * The cipher suites are not filtered, so only the protocol version differs from the delegate.
     */
    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }
}
