#!/usr/bin/env python3
"""Stand-in for the two servers the app calls and that can't be had here:

- the company's content server: the JSON calls at app.example and app.vendor.example
  (/sJsonstandard, /normForJsonquerySomeType, /nJosnqueryAnd) and the pictures at
  image.example and image.vendor.example (/scznjj/<name>);
- the lottery API at api2.sinaapp.com (/search/lottery/?keyword=<game>).

The app keeps its URLs as written and reaches this server as its HTTP proxy
(-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>), so requests come in absolute form and
are routed by path alone. Every answer is computed from the files in data/ and the request's
parameters. Standard library only.

    python3 stubs/server.py [port]      (default 18765, on 127.0.0.1)
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

DATA = os.path.join(os.path.dirname(os.path.abspath(__file__)), "data")


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


def categories(lev, type_, parent=None):
    """The categories of a level and type, under one parent where one is given."""
    return [{"typeid": c["typeid"], "typeName": c["typeName"], "minImage": c["minImage"]}
            for c in load("content.json")["categories"]
            if c["lev"] == lev and c["type"] == type_ and (parent is None or c["parentId"] == parent)]


def home(p):
    return {"user": load("content.json")["company"],
            "images": categories(p.get("alev"), p.get("atype")),
            "oneLevel": categories(p.get("blev"), p.get("btype"))}


def some_type(p):
    # parentId is required: a request without it matches no parent.
    return {"types": categories(p.get("lev"), p.get("type"), p.get("parentId", ""))}


def news(p):
    items = [{k: v for k, v in n.items() if k != "tid"}
             for n in load("content.json")["news"] if n["tid"] == p.get("tid")]
    page, size = int(p.get("dqy", "1")), int(p.get("myts", "10"))
    return {"count": str(len(items)), "news": items[(page - 1) * size:page * size]}


def lottery(p):
    """The newest draw of a game as four lines: name, numbers, numbers, a 4-character label and the date."""
    game = p.get("keyword", "")
    draws = load("lottery.json").get(game)
    if not draws:
        return {"text": {}}
    draw = max(draws, key=lambda d: d["date"])
    if draw.get("blue"):
        lines = ["红球:" + ",".join(draw["red"]), "蓝球:" + ",".join(draw["blue"])]
    else:
        lines = ["开奖号码:" + ",".join(draw["red"]), ""]
    return {"text": {"content": "\n".join([game] + lines + ["开奖日期" + draw["date"]])}}


ROUTES = {"/sJsonstandard": home, "/normForJsonquerySomeType": some_type,
          "/nJosnqueryAnd": news, "/search/lottery/": lottery}


class Handler(BaseHTTPRequestHandler):
    def answer(self, body):
        # http.server reads the request line as Latin-1; the app sends non-ASCII as raw UTF-8.
        target = urlsplit(self.path.encode("latin-1").decode("utf-8"))
        params = {k: v[0] for k, v in parse_qs(target.query).items()}
        params.update({k: v[0] for k, v in parse_qs(body.decode("utf-8")).items()})
        if target.path.startswith("/scznjj/"):
            path = os.path.join(DATA, "pics", os.path.basename(target.path))
            if not os.path.isfile(path):
                return self.reply(404, "text/plain", b"not found")
            with open(path, "rb") as f:
                return self.reply(200, "image/png", f.read())
        route = ROUTES.get(target.path)
        if route is None:
            return self.reply(404, "text/plain", b"not found")
        self.reply(200, "application/json; charset=utf-8",
                   json.dumps(route(params), ensure_ascii=False).encode("utf-8"))

    def reply(self, code, kind, data):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self):
        self.answer(b"")

    def do_POST(self):
        self.answer(self.rfile.read(int(self.headers.get("Content-Length", "0"))))

    def log_message(self, fmt, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18765
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
