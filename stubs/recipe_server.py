#!/usr/bin/env python3
"""Stand-in for the app's recipe server, which can't be had here.

Serves the recipes in recipes.json beside this file, on 127.0.0.1 at the port given on the
command line (python3 recipe_server.py 8765):
  GET /recipes                      {"recipes": [every recipe but its steps, with its recipe_image]}
  GET /recipedetails?recipeid=<id>  {"status": "1", "steps": [...]}, or status "0" and no steps
                                    for an id it does not hold
  GET /recipe/<id>/<n>.jpg          placeholder.jpg for n from 1 to the number of steps + 1
Anything else is 404.
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))


def load(name, mode="r"):
    with open(os.path.join(HERE, name), mode) as f:
        return f.read()


RECIPES = {r["recipeid"]: r for r in json.loads(load("recipes.json"))}
PLACEHOLDER = load("placeholder.jpg", "rb")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        image = re.fullmatch(r"/recipe/([^/]+)/(\d+)\.jpg", url.path)
        if url.path == "/recipes":
            base = "http://%s/" % self.headers.get("Host")
            listed = [dict({k: v for k, v in r.items() if k != "steps"},
                           recipe_image="%srecipe/%s/1.jpg" % (base, r["recipeid"]))
                      for r in RECIPES.values()]
            self.send(200, "application/json", json.dumps({"recipes": listed}))
        elif url.path == "/recipedetails":
            recipe = RECIPES.get(parse_qs(url.query).get("recipeid", [""])[0])
            answer = {"status": "1", "steps": recipe["steps"]} if recipe else {"status": "0", "steps": []}
            self.send(200, "application/json", json.dumps(answer))
        elif image and image[1] in RECIPES and 1 <= int(image[2]) <= len(RECIPES[image[1]]["steps"]) + 1:
            self.send(200, "image/jpeg", PLACEHOLDER)
        else:
            self.send(404, "text/plain", "not found")

    def send(self, code, kind, body):
        data = body.encode() if isinstance(body, str) else body
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
