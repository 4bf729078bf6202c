# Stand-in for the Asana REST API: serves FILE. Usage: asana.py PORT FILE
import http.server, json, sys

data = json.load(open(sys.argv[2]))


class Handler(http.server.BaseHTTPRequestHandler):
    def do_GET(self):
        p = self.path.split("/")
        tag = "/".join(p[:3])
        if p[3:] == ["tasks"] and tag in data:
            body = [{"id": t["id"], "name": t["name"]} for t in data.values()
                    if data[tag]["id"] in t.get("tags", [])]
        elif self.path in data:
            body = data[self.path]
        else:
            return self.send_error(404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"data": body}).encode())


server = http.server.HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
print(server.server_address[1], flush=True)
server.serve_forever()
