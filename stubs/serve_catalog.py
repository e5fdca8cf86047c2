# Stand-in for the catalog server: serves stubs/catalog over HTTPS on 127.0.0.1:443 with the
# certificate for catalogapp.example that the build makes (target/catalog.pem; the tests trust it).
import functools
import http.server
import ssl

server = http.server.ThreadingHTTPServer(("127.0.0.1", 443),
    functools.partial(http.server.SimpleHTTPRequestHandler, directory="stubs/catalog"))
context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
context.load_cert_chain("target/catalog.pem")
server.socket = context.wrap_socket(server.socket, server_side=True)
server.serve_forever()
