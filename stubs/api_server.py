#!/usr/bin/env python3
"""Stand-in for the account's API, which can't be had here: scene list, scene run and token
refresh for the one account in account.json, kept in memory. Not the real server.

Usage: python3 stubs/api_server.py [port]   (default 8080, on 127.0.0.1)
"""
import json
import sys
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from secrets import token_hex

ACCOUNT = json.loads((Path(__file__).parent / 'account.json').read_text(encoding='utf-8'))
SCENES = '/api/v1/login/cenarios'
RUN = '/api/v1/cenario/'
REFRESH = '/api/v1/login/token/'


class Handler(BaseHTTPRequestHandler):
    def answer(self, code, body=None):
        data = b'' if body is None else json.dumps(body).encode('utf-8')
        self.send_response(code)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def authorized(self):
        return self.headers.get('Authorization') == 'Bearer ' + ACCOUNT['access_token']

    def do_GET(self):
        if self.path == SCENES:
            self.answer(200, ACCOUNT['cenas']) if self.authorized() else self.answer(401)
        elif self.path.startswith(REFRESH) and self.path[len(REFRESH):] == ACCOUNT['refresh_token']:
            ACCOUNT['access_token'] = token_hex(16)
            ACCOUNT['refresh_token'] = token_hex(16)
            expires = datetime.now(timezone.utc) + timedelta(hours=1)
            self.answer(200, {'token': {'access_token': ACCOUNT['access_token'],
                                        'refresh_token': ACCOUNT['refresh_token'],
                                        'expires_in': expires.strftime('%Y-%m-%dT%H:%M:%S%z')}})
        elif self.path.startswith(REFRESH):
            self.answer(401)
        else:
            self.answer(404)

    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length') or 0))
        if not self.path.startswith(RUN):
            return self.answer(404)
        if not self.authorized():
            return self.answer(401)
        wanted = self.path[len(RUN):]
        scene = next((c for c in ACCOUNT['cenas'] if 'header' not in c and str(c['id']) == wanted), None)
        if scene is None:
            return self.answer(404)
        print('queued scene %s: %s' % (scene['id'], scene['descricao']), flush=True)
        self.answer(200)


if __name__ == '__main__':
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8080
    print('account API stand-in on http://127.0.0.1:%d' % port, flush=True)
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
