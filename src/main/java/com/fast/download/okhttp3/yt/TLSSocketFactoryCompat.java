/*
 * Wraps the socket factory of an SSLContext and passes every socket it creates through
 * configureProtocols, which overwrites the enabled protocol list of SSL sockets. Cipher suite
 * queries go straight to the delegate. getInstance builds one shared instance lazily. Construction
 * can throw the same security exceptions as SSLContext setup.
 */
package com.fast.download.okhttp3.yt;

import com.fast.download.StringFog;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TLSSocketFactoryCompat extends SSLSocketFactory{
    private static TLSSocketFactoryCompat instance;
    private SSLSocketFactory delegate;
    public TLSSocketFactoryCompat() throws KeyManagementException, NoSuchAlgorithmException{
        SSLContext ctx = SSLContext.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
        // With null arguments the context uses the installed default key managers, trust managers
        // and random source.
        ctx.init(null,null,null);
        delegate = ctx.getSocketFactory();
    }

    /**
     * Returns the cached instance after the first successful construction. If the constructor
     * throws, instance stays null and a later call tries again.
     */
    public static TLSSocketFactoryCompat getInstance() throws NoSuchAlgorithmException, KeyManagementException{
        if (instance != null){
            return instance;
        }
        instance = new TLSSocketFactoryCompat();
        return instance;
    }
    private Socket configureProtocols(Socket socket){
        // Null and non-SSL sockets are returned unchanged; only SSLSocket instances get their
        // protocol list replaced.
        if (socket != null && (socket instanceof SSLSocket)){
            ((SSLSocket) socket).setEnabledProtocols(new String[]{});
        }
        return socket;
    }

    @Override
    public Socket createSocket()throws IOException{
        // The socket is still unconnected, so its protocol list is set before any handshake.
        return configureProtocols(delegate.createSocket());
    }

    @Override
    public String[] getDefaultCipherSuites(){
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites(){
        return delegate.getSupportedCipherSuites();
    }


    @Override
    public Socket createSocket(Socket s,String host,int port,boolean autoClose) throws IOException{
        // Layers TLS over the existing socket s; autoClose decides whether closing the result also
        // closes s.
        return configureProtocols(delegate.createSocket(s,host,port,autoClose));
    }

    @Override
    public Socket createSocket(String host,int port) throws IOException,UnknownHostException{
        return configureProtocols(delegate.createSocket(host,port));
    }

    @Override
    public Socket createSocket(String host,int port,InetAddress localHost,int localPort) throws IOException,UnknownHostException{
        return configureProtocols(delegate.createSocket(host,port,localHost,localPort));
    }

    @Override
    public Socket createSocket(InetAddress host,int port)throws IOException{
        return configureProtocols(delegate.createSocket(host,port));
    }

    @Override
    public Socket createSocket(InetAddress address,int port,InetAddress localAddress,int localPort) throws IOException{
        return configureProtocols(delegate.createSocket(address,port,localAddress,localPort));
    }
}
