"""Stand-in for the app's backend server, which cannot be had: a small working
replacement that keeps its state in memory, seeded from data.json beside it,
and answers only the endpoints that the app's api.ApiService declares.
State: users/accounts/tokens, anchors (users with role 1), likes/liked_by, IM messages.

Run: python3 stubs/server/server.py [--port N]   (default 8086, or env UPCHAT_SERVER_PORT)
"""
import json
import os
import secrets
import sys
import threading
import time
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
LANGUAGES = DATA["languages"]
LANGUAGE_CODES = {lang["code"] for lang in LANGUAGES}
ANCHOR_FIELDS = ("nickname", "avatar", "country_icon", "levels", "online", "sub_item", "location")


class ApiError(Exception):
    def __init__(self, code, msg):
        super().__init__(msg)
        self.code, self.msg = code, msg


class State:
    def __init__(self):
        self.lock = threading.Lock()
        self.users = {}       # id -> user dict
        self.accounts = {}    # account -> (password, user id)
        self.social = {}      # (login_type, token) -> user id
        self.tokens = {}      # token -> user id
        self.likes = {}       # user id -> set of anchor ids the user likes
        self.liked_by = {}    # user id -> list of anchor ids that like the user
        self.anchor_ids = []  # anchor user ids, in seed order
        self.messages = []    # IM messages, in id order
        self.next_msg_id = 1
        self.next_id = 10001
        for acc in DATA["accounts"]:
            user = self.new_user(acc["nickname"], acc.get("gender", 0), 0)
            user["cancelled"] = bool(acc.get("cancelled", False))
            self.accounts[acc["account"]] = (acc["password"], user["id"])
        for anchor in DATA["anchors"]:
            user = self.new_user(anchor["nickname"], 0, 0)
            user.update({k: anchor[k] for k in ANCHOR_FIELDS}, role=1)
            self.anchor_ids.append(user["id"])
        for acc in DATA["accounts"]:
            uid = self.accounts[acc["account"]][1]
            self.likes[uid] = {self.anchor_ids[i] for i in acc.get("likes", [])}
            self.liked_by[uid] = [self.anchor_ids[i] for i in acc.get("liked_by", [])]

    def new_user(self, nickname, gender, login_type):
        uid = self.next_id
        self.next_id += 1
        user = {"id": uid, "nickname": nickname.replace("<id>", str(uid)), "avatar": "",
                "gender": gender, "login_type": login_type, "role": 0, "cancelled": False,
                "fav_language": None, "vip": False, "balance": 0, "location": None}
        self.users[uid] = user
        self.likes[uid], self.liked_by[uid] = set(), []
        return user

    def user_data(self, user, is_register):
        if user["cancelled"]:
            raise ApiError(7000, "This account has been canceled")
        token = secrets.token_hex(16)
        self.tokens[token] = user["id"]
        public = {k: user[k] for k in ("id", "nickname", "avatar", "gender", "login_type", "role")}
        return {"token": token, "isRegister": is_register, "user": public}


STATE = State()


def social_login(body, _user):
    token, login_type = body.get("token"), int(body.get("login_type") or 0)
    if not token:
        raise ApiError(1001, "Missing token")
    uid = STATE.social.get((login_type, token))
    if uid is None:
        name = "Visitor<id>" if login_type == 3 else "User<id>"
        user = STATE.new_user(name, 0, login_type)
        STATE.social[(login_type, token)] = user["id"]
        is_register = True
    else:
        user, is_register = STATE.users[uid], False
    if body.get("location") is not None:
        user["location"] = body["location"]
    return STATE.user_data(user, is_register)


def pwd_login(body, _user):
    entry = STATE.accounts.get(body.get("account"))
    if entry is None or entry[0] != body.get("password"):
        raise ApiError(1002, "Account or password is incorrect")
    return STATE.user_data(STATE.users[entry[1]], False)


def fav_language(_body, user):
    items = [dict(lang, isChecked=lang["code"] == user["fav_language"]) for lang in LANGUAGES]
    return {"favLanguage": {"list": items}}


def fav_language_save(body, user):
    code = body.get("code")
    if code not in LANGUAGE_CODES:
        raise ApiError(1003, "Unknown language")
    user["fav_language"] = code
    return None


def anchor_view(user):
    return {"id": user["id"], **{k: user[k] for k in ANCHOR_FIELDS}}


def find_user(raw_id):
    try:
        user = STATE.users.get(int(raw_id))
    except (TypeError, ValueError):
        user = None
    if user is None:
        raise ApiError(1004, "User not found")
    return user


def like_list(_body, user):
    return {"list": [anchor_view(STATE.users[aid]) for aid in sorted(STATE.likes[user["id"]])]}


def like_me_list(_body, user):
    items = [anchor_view(STATE.users[aid]) for aid in STATE.liked_by[user["id"]]]
    return {"total": len(items), "is_vip": bool(user["vip"]), "list": items}


def im_user_info(body, _user):
    other = find_user(body.get("id"))
    return {"id": str(other["id"]), "nickname": other["nickname"], "avatar": other["avatar"]}


def im_send(body, user):
    to = find_user(body.get("to"))
    if to["id"] == user["id"]:
        raise ApiError(1005, "Cannot message yourself")
    content = body.get("content")
    if not content:
        raise ApiError(1006, "Empty message")
    if not isinstance(content, str):
        raise TypeError("content must be a string")
    msg = {"id": STATE.next_msg_id, "from": str(user["id"]), "to": str(to["id"]),
           "type": int(body.get("type") or 0), "content": content, "time": int(time.time() * 1000)}
    STATE.next_msg_id += 1
    STATE.messages.append(msg)
    return msg


def im_messages(body, user):
    since, me = int(body.get("since") or 0), str(user["id"])
    return {"list": [m for m in STATE.messages if m["to"] == me and m["id"] > since]}


def stub_vip(body, _user):
    # Test control only, not an app endpoint: lets tests switch an account's VIP flag.
    entry = STATE.accounts.get(body.get("account"))
    if entry is None:
        raise ApiError(1004, "User not found")
    if not isinstance(body.get("vip"), bool):
        raise TypeError("vip must be a boolean")
    STATE.users[entry[1]]["vip"] = body["vip"]
    return {"account": body["account"], "vip": body["vip"]}


# (method, path) -> (handler, needs token)
ROUTES = {
    ("POST", "/user/socialLogin"): (social_login, False),
    ("POST", "/user/pwdLogin"): (pwd_login, False),
    ("GET", "/user/favLanguage"): (fav_language, True),
    ("POST", "/user/favLanguage/save"): (fav_language_save, True),
    ("GET", "/user/likeList"): (like_list, True),
    ("GET", "/user/likeMeList"): (like_me_list, True),
    ("GET", "/im/userInfo"): (im_user_info, True),
    ("POST", "/im/send"): (im_send, True),
    ("GET", "/im/messages"): (im_messages, True),
    ("POST", "/_stub/vip"): (stub_vip, False),  # test control only, not an app endpoint
}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, status, code, msg, data):
        raw = json.dumps({"code": code, "msg": msg, "data": data}, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def handle_any(self, method):
        path, _, query = self.path.partition("?")
        length = int(self.headers.get("Content-Length") or 0)
        raw = self.rfile.read(length) if length else b""
        route = ROUTES.get((method, path))
        if route is None:
            return self.reply(404, 404, "Not found", None)
        handler, needs_token = route
        try:
            body = json.loads(raw) if raw.strip() else {}
            if not isinstance(body, dict):
                body = {}
        except ValueError:
            body = {}
        if method == "GET":
            body.update({k: v[0] for k, v in urllib.parse.parse_qs(query).items()})
        with STATE.lock:
            try:
                user = None
                if needs_token:
                    uid = STATE.tokens.get(self.headers.get("token") or "")
                    if uid is None:
                        raise ApiError(401, "Please log in again")
                    user = STATE.users[uid]
                data = handler(body, user)
            except ApiError as e:
                return self.reply(200, e.code, e.msg, None)
            except (TypeError, ValueError, KeyError):
                return self.reply(200, 400, "Bad request", None)
        self.reply(200, 0, None, data)

    def do_GET(self):
        self.handle_any("GET")

    def do_POST(self):
        self.handle_any("POST")


def main():
    port = int(os.environ.get("UPCHAT_SERVER_PORT") or 8086)
    args = sys.argv[1:]
    if "--port" in args:
        port = int(args[args.index("--port") + 1])
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print(f"listening on 127.0.0.1:{port}", flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
