"""Stand-in for the app's backend server, which cannot be had: a small working
replacement that keeps its state in memory, seeded from data.json beside it,
and answers only the endpoints that the app's api.ApiService declares.
State: users/accounts/tokens, anchors (users with role 1), likes/liked_by, IM messages and read marks,
friends, coins (balance, and coins spent, which make the level) and unlock cards, paid strategy
cards, ad asks, uploaded files, unlocked albums, blacklists, reports, call records, push tokens, calls.

Run: python3 stubs/server/server.py [--port N]   (default 8086, or env UPCHAT_SERVER_PORT)
"""
import json
import mimetypes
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
GIFTS = {gift["id"]: gift for gift in DATA["gifts"]}
ADS = {ad["type"]: ad for ad in DATA["ads"]}
CHAT_LIMIT = DATA["chat_limit"]
NO_COINS = 8101  # the paywall code for a balance that is too low
GIFT_TYPE = 5    # GiftMessage: only gift/send makes one, after the charge
ANCHOR_FIELDS = ("nickname", "avatar", "country_icon", "levels", "online", "sub_item", "location", "birthday")
USER_FIELDS = ("id", "nickname", "avatar", "avatar_verify", "gender", "introduction", "birthday", "login_type", "role")
PAGE_SIZE = 20
PASSWORD_LOGIN = 5  # the login type of accounts with a password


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
        self.friends = {}     # user id -> set of friend ids
        self.paid_cards = {}  # user id -> {order key: card answer}
        self.ad_asks = {}     # (user id, ad type) -> times asked
        self.files = {}       # file id -> (bytes, content type)
        self.albums = {}      # user id -> set of anchor ids whose album the user unlocked
        self.blacklists = {}  # user id -> blocked user ids, in the order blocked
        self.reports = {}     # user id -> list of {type, id, content}
        self.calls = {}       # user id -> call records ({anchor id, deduction, created_at, diamonds}), newest first
        self.read = {}        # (user id, peer id) -> id of the last message from the peer that the user read
        self.next_msg_id = 1
        self.next_id = 10001
        for acc in DATA["accounts"]:
            user = self.new_user(acc["nickname"], acc.get("gender", 0), PASSWORD_LOGIN)
            user["cancelled"] = bool(acc.get("cancelled", False))
            self.accounts[acc["account"]] = (acc["password"], user["id"])
        for anchor in DATA["anchors"]:
            user = self.new_user(anchor["nickname"], 0, 0)
            user.update({k: anchor[k] for k in ANCHOR_FIELDS}, role=1, is_free=anchor["is_free"],
                        max_show_intimate_value=anchor["max_show_intimate_value"], videos=anchor["videos"])
            self.anchor_ids.append(user["id"])
        for acc in DATA["accounts"]:
            uid = self.accounts[acc["account"]][1]
            self.likes[uid] = {self.anchor_ids[i] for i in acc.get("likes", [])}
            self.liked_by[uid] = [self.anchor_ids[i] for i in acc.get("liked_by", [])]
            self.users[uid]["birthday"] = acc.get("birthday", "")
            self.blacklists[uid] = [self.new_blocked_user(n)["id"] for n in range(1, acc.get("blocked_users", 0) + 1)]
            self.calls[uid] = [dict(rec, anchor=self.anchor_ids[rec["anchor"]]) for rec in acc.get("call_records", [])]
        for acc in DATA["accounts_after_anchors"]:  # seeded last, so that the ids above stay
            self.accounts[acc["account"]] = (acc["password"], self.new_user(acc["nickname"], 0, PASSWORD_LOGIN)["id"])

    def new_blocked_user(self, n):
        seed = DATA["blocked_user"]
        user = self.new_user(seed["nickname"].replace("<n>", str(n)), 0, 0)
        user.update({k: seed[k] for k in ANCHOR_FIELDS if k != "nickname"}, role=1)
        return user

    def new_user(self, nickname, gender, login_type):
        uid = self.next_id
        self.next_id += 1
        user = {"id": uid, "nickname": nickname.replace("<id>", str(uid)), "avatar": "",
                "gender": gender, "login_type": login_type, "role": 0, "cancelled": False,
                "fav_language": None, "vip": False, "vip_expire_at": "", "balance": 0, "spent": 0, "cards": 0,
                "location": None, "avatar_verify": "", "introduction": "", "birthday": "", "push_token": None}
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
    return {"id": user["id"], **{k: user.get(k) for k in ANCHOR_FIELDS}}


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
    if int(body.get("type") or 0) == GIFT_TYPE:
        raise ApiError(1007, "Gifts are sent with gift/send")
    if int(body.get("type") or 0) == CALL_SIGNAL_TYPE:
        raise ApiError(1023, "Call signals are sent by the call endpoints")
    check_chat_limit(user, to)
    content = body.get("content")
    if not content:
        raise ApiError(1006, "Empty message")
    if not isinstance(content, str):
        raise TypeError("content must be a string")
    return add_message(user, to, int(body.get("type") or 0), content)


def add_message(user, to, msg_type, content):
    msg = {"id": STATE.next_msg_id, "from": str(user["id"]), "to": str(to["id"]),
           "type": msg_type, "content": content, "time": int(time.time() * 1000)}
    STATE.next_msg_id += 1
    STATE.messages.append(msg)
    return msg


def sent_to(user, other):
    return [m for m in STATE.messages if m["from"] == str(user["id"]) and m["to"] == str(other["id"])]


def check_chat_limit(user, to):
    """A non-VIP user without coins may send an anchor only the free number of messages."""
    if (to["role"] == 1 and not user["vip"] and user["balance"] <= 0
            and len(sent_to(user, to)) >= CHAT_LIMIT["free_messages"]):
        raise ApiError(CHAT_LIMIT["code"], CHAT_LIMIT["msg"])


def chat_limit(body, user):
    to = find_user(body.get("id"))
    check_chat_limit(user, to)
    return {"free_left": max(0, CHAT_LIMIT["free_messages"] - len(sent_to(user, to)))}


def find_anchor(raw_id):
    anchor = find_user(raw_id)
    if anchor["role"] != 1:
        raise ApiError(1004, "Anchor not found")
    return anchor


def anchor_info(body, user):
    """The anchor with the user's intimacy: 1 per message sent to her plus the coins of each gift."""
    anchor = find_anchor(body.get("id"))
    intimacy = 0
    for m in sent_to(user, anchor):
        gift = json.loads(m["content"]) if m["type"] == GIFT_TYPE else None
        intimacy += 1 + (gift["count"] * gift["price"] if gift else 0)
    view = dict(anchor_view(anchor), is_free=anchor["is_free"], intimate_value=intimacy,
                max_show_intimate_value=anchor["max_show_intimate_value"])
    likes = sum(1 for liked in STATE.likes.values() if anchor["id"] in liked)
    return {"anchor": view, "checkLike": int(anchor["id"] in STATE.likes[user["id"]]), "profile": {"like": likes},
            "call_config": call_config(anchor)}


def add_friend(body, user):
    other = find_user(body.get("id"))
    STATE.friends.setdefault(user["id"], set()).add(other["id"])
    return {"friends": len(STATE.friends[user["id"]])}


def account(_body, user):
    return {"coin": user["balance"], "card": user["cards"], "is_vip": bool(user["vip"])}


def charge(user, coins):
    if coins < 0 or user["balance"] < coins:
        raise ApiError(NO_COINS, "Not enough coins")
    user["balance"] -= coins
    user["spent"] += coins


def gift_send(body, user):
    to, gift, count = find_user(body.get("to")), GIFTS.get(int(body.get("gift_id") or 0)), int(body.get("count") or 0)
    if gift is None or count < 1:
        raise ApiError(1008, "Unknown gift")
    charge(user, gift["price"] * count)
    content = json.dumps({"name": gift["name"], "count": count, "price": gift["price"]})
    return add_message(user, to, GIFT_TYPE, content)


def video_list(anchor, card_type, skip_id):
    if card_type != "video":
        return None
    return [dict(v, cover="", title="", anchorId=str(anchor["id"])) for v in anchor.get("videos", [])
            if str(v["videoId"]) != str(skip_id)]


def card_order(body, user):
    """Pays a strategy card once per order key; paying a paid key again answers the same and charges nothing."""
    key, paid = str(body.get("order_key") or ""), STATE.paid_cards.setdefault(user["id"], {})
    if not key:
        raise ApiError(1009, "Missing order key")
    if key not in paid:
        anchor, card_type = find_user(body.get("anchor_id")), str(body.get("card_type"))
        charge(user, int(body.get("amount") or 0))
        paid[key] = {"card_type": card_type, "list": video_list(anchor, card_type, body.get("video_id"))}
    return paid[key]


def card_videos(body, _user):
    card_type = body.get("card_type")
    return {"card_type": card_type, "list": video_list(find_user(body.get("anchor_id")), card_type, body.get("video_id"))}


def ad_show(body, user):
    """An ad is due on every n-th ask of a placement (n from data.json), never for a VIP user."""
    ad = ADS.get(int(body.get("type")))
    if ad is None:
        raise ApiError(1010, "Unknown ad placement")
    if user["vip"] or ("codes" in ad and body.get("code") not in ad["codes"]):
        return False
    asks = STATE.ad_asks[(user["id"], ad["type"])] = STATE.ad_asks.get((user["id"], ad["type"]), 0) + 1
    return asks % ad["every"] == 0


def file_upload(body, _user):
    if not body["raw"]:
        raise ApiError(1011, "Empty file")
    name = urllib.parse.quote(os.path.basename(body.get("name") or "file"))
    fid = len(STATE.files) + 1
    STATE.files[fid] = (body["raw"], mimetypes.guess_type(name)[0] or "application/octet-stream")
    return f"http://{body['host']}/files/{fid}/{name}"


def im_messages(body, user):
    """Both sides of the user's chats, each received message with whether the user read it."""
    since, me = int(body.get("since") or 0), str(user["id"])
    # A dial signal stays only while its call rings: a new session's history holds no stale calls.
    return {"list": [dict(m, read=m["id"] <= STATE.read.get((me, m["from"]), 0)) for m in STATE.messages
                     if (m["to"] == me or m["from"] == me and m["type"] != CALL_SIGNAL_TYPE) and m["id"] > since
                     and CALLS.get(m.get("call"), {}).get("state", "ringing") == "ringing"]}


def im_read(body, user):
    """The peer's messages up to the given id are read."""
    key = (str(user["id"]), str(find_user(body.get("peer"))["id"]))
    STATE.read[key] = max(STATE.read.get(key, 0), int(body.get("id") or 0))


def user_info(_body, user):
    """The user with balance and cards; the level is the coins spent per level step, capped."""
    levels, spent = DATA["levels"], user["spent"]
    level = min(spent // levels["coins_per_level"], levels["max"])
    vip_state = (2 if user["vip_expire_at"] else 1) if user["vip"] else 0
    return {"diamonds": user["balance"], "card_num": user["cards"], "is_vip_flag": DATA["vip_row"],
            "is_card_flag": user["cards"] > 0,
            "user": dict({k: user[k] for k in USER_FIELDS}, vip_state=vip_state, vip_expire_at=user["vip_expire_at"]),
            "user_levels_info": {"user_levels": level, "empirical_cur": str(spent),
                                 "empirical_value": min(level + 1, levels["max"]) * levels["coins_per_level"]}}


def user_update(body, user):
    kind, param = int(body.get("type") or 0), str(body.get("param") or "").strip()
    if kind == 1:
        if not param:
            raise ApiError(1012, "Nickname cannot be empty")
        user["nickname"] = param
    elif kind == 2 and param in ("2", "3"):
        user["gender"] = int(param)
    elif kind == 3:
        user["introduction"] = param
    else:
        raise ApiError(1013, "Unknown profile change")
    return None


def album_unlock(body, user):
    """Charges the album price once per anchor; unlocking again charges nothing."""
    anchor, unlocked = find_anchor(body.get("anchor_id")), STATE.albums.setdefault(user["id"], set())
    if anchor["id"] not in unlocked:
        charge(user, DATA["lock_album_price"])
        unlocked.add(anchor["id"])
    return account(None, user)


def push_token(body, user):
    user["push_token"] = str(body.get("token") or "").strip() or None  # the app sends " " to clear it
    return None


def page_of(items, body):
    start = (max(int(body.get("page") or 1), 1) - 1) * PAGE_SIZE
    return {"total": len(items), "list": items[start:start + PAGE_SIZE]}


def black_list(body, user):
    blocked = STATE.blacklists.setdefault(user["id"], [])
    return page_of([anchor_view(STATE.users[uid]) for uid in blocked], body)


def black_list_add(body, user):
    other, blocked = find_user(body.get("id")), STATE.blacklists.setdefault(user["id"], [])
    if other["id"] == user["id"]:
        raise ApiError(1014, "Cannot block yourself")
    if other["id"] not in blocked:
        blocked.append(other["id"])
    return {"total": len(blocked)}


def black_list_remove(body, user):
    other, blocked = find_user(body.get("id")), STATE.blacklists.setdefault(user["id"], [])
    if other["id"] not in blocked:
        raise ApiError(1015, "This user is not blocked")
    blocked.remove(other["id"])
    return {"total": len(blocked)}


def report(body, user):
    other, content = find_user(body.get("id")), str(body.get("content") or "").strip()
    if not content:
        raise ApiError(1016, "Choose a reason")
    reports = STATE.reports.setdefault(user["id"], [])
    reports.append({"type": int(body.get("type") or 0), "id": other["id"], "content": content})
    return {"reports": len(reports)}


def call_records(body, user):
    records = [{"src_avatar": STATE.users[rec["anchor"]]["avatar"], "src_name": STATE.users[rec["anchor"]]["nickname"],
                **{k: rec[k] for k in ("deduction", "created_at", "diamonds")}} for rec in STATE.calls.get(user["id"], [])]
    return page_of(records, body)


def app_languages(_body, _user):
    return {"list": DATA["app_languages"]}


def stub_vip(body, _user):
    # Test control only, not an app endpoint: lets tests switch an account's VIP flag.
    entry = STATE.accounts.get(body.get("account"))
    if entry is None:
        raise ApiError(1004, "User not found")
    if not isinstance(body.get("vip"), bool):
        raise TypeError("vip must be a boolean")
    # An "expire_at" text makes the VIP timed (vip_state 2) until then; without one it is lifetime.
    STATE.users[entry[1]].update(vip=body["vip"], vip_expire_at=str(body.get("expire_at") or ""))
    return {"account": body["account"], "vip": body["vip"]}


def stub_coins(body, _user):
    # Test control only, not an app endpoint: sets a user's coins (and unlock cards), by account or id.
    entry = STATE.accounts.get(body.get("account"))
    user = STATE.users[entry[1]] if entry else find_user(body.get("id"))
    if not isinstance(body.get("coins"), int) or not isinstance(body.get("cards", 0), int):
        raise TypeError("coins and cards must be integers")
    user["balance"], user["cards"] = body["coins"], body.get("cards", user["cards"])
    return account(None, user)


APP_VERSION = dict(DATA["app_version"])         # the newest version offered; a test control changes it
POLICY = {"version": DATA["privacy_version"]}  # the current privacy terms; a test control bumps them


def app_version(_body, _user):
    return APP_VERSION


def session(body, user):
    """The login still holds unless the account logged in again since (on another device). A user agrees to
    the terms current at the first check; changed terms ask again. The rating prompt comes once, after enough calls."""
    if body.get("token") != [t for t, uid in STATE.tokens.items() if uid == user["id"]][-1]:
        raise ApiError(1030, "Your account has logged in on another device")
    agreed = user.setdefault("privacy_agreed", POLICY["version"])
    rate = not user.get("rate_asked") and len(STATE.calls.get(user["id"], [])) >= DATA["rate_after_calls"]
    user["rate_asked"] = user.get("rate_asked") or rate
    return {"privacy": agreed < POLICY["version"], "rate": rate, "lock_album_price": DATA["lock_album_price"],
            "configs": {"service_user_id": str(STATE.accounts["service"][1]), "official_account_id": str(STATE.accounts["official"][1]),
                        "user_share_link": str(user["id"])}}


def user_cancel(_body, user):
    """Cancels the account: its logins are refused from now on."""
    user["cancelled"] = True


def privacy_agree(_body, user):
    user["privacy_agreed"] = POLICY["version"]
    return None


def push_parse(body, user):
    """An "other_girls" push names an anchor who could not take the user's call: the online others, not blocked."""
    if body.get("type") != "other_girls":
        raise ApiError(1031, "Unknown push")
    anchor, blocked = find_anchor(body.get("anchor_id")), STATE.blacklists.get(user["id"], [])
    others = [anchor_view(STATE.users[aid]) for aid in STATE.anchor_ids
              if aid != anchor["id"] and STATE.users[aid]["online"] == 3 and aid not in blocked]
    return {"type": "other_girls", "anchor_id": str(anchor["id"]), "list": others,
            "msg": f"{anchor['nickname']} is busy now, {len(others)} more girls are online for you"}


def home_ads(body, user):
    """Type 1 the pop-up ad, answered on the user's first ask only; type 2 the floating ad. None for VIP users."""
    kind, seen = int(body.get("type") or 0), user.setdefault("ads_seen", set())
    ads = [] if user["vip"] or kind in seen else [ad for ad in DATA["home_ads"] if ad["type"] == kind]
    if kind == 1:
        seen.add(kind)
    return {"total": len(ads), "list": ads}


def stub_version(body, _user):
    # Test control only, not an app endpoint: sets the newest app version the server offers.
    APP_VERSION.update({k: body[k] for k in ("version_code", "version_name", "url", "force") if k in body})
    return APP_VERSION


def ad_config(_body, _user):
    """The ad SDK's unit ids per kind: "reward" (rewarded videos) and "interstitial"."""
    return DATA["ad_config"]


def stub_privacy(_body, _user):
    # Test control only, not an app endpoint: changes the privacy terms, so that every user must agree again.
    POLICY["version"] += 1
    return POLICY


def visible_anchors(user):
    blocked = STATE.blacklists.get(user["id"], [])
    return [STATE.users[aid] for aid in STATE.anchor_ids if aid not in blocked]


def home_mode(_body, user):
    """The home tab's list for the user: "a" (two columns) unless a test control chose "b" (one column)."""
    return user.get("home_mode", "a")


def anchor_list(body, user):
    """The anchors of a country ("" for all), online first; list "b" leaves out the offline ones."""
    country, mode = body.get("country") or "", body.get("mode") or "a"
    anchors = [a for a in visible_anchors(user) if country in ("", a["location"]["country_name"])
               and (mode != "b" or a["online"] != 1)]
    anchors.sort(key=lambda a: -a["online"])
    return page_of([dict(anchor_view(a), is_free=a["is_free"]) for a in anchors], body)


def anchor_countries(_body, _user):
    names = dict.fromkeys(STATE.users[aid]["location"]["country_name"] for aid in STATE.anchor_ids)
    return {"list": [{"code": "", "name": "All"}] + [{"code": name, "name": name} for name in names]}


def new_user_pack(_body, user):
    """Offered while the user has never had coins or VIP."""
    return None if user["vip"] or user["balance"] or user["spent"] else DATA["new_user_pack"]


def say_hi(_body, user):
    """The online anchors to greet while the user has sent no message; is_new while the user never had coins."""
    online = [anchor_view(a) for a in visible_anchors(user) if a["online"] == 3]
    if not online or any(m["from"] == str(user["id"]) for m in STATE.messages):
        return None
    return {"list": online, "is_new": not (user["vip"] or user["balance"] or user["spent"])}


def rank_list(body, _user):
    """Type 1 charm: anchors by likes received; type 2 fortune: the users who spent coins, by coins spent."""
    kind = int(body.get("type") or 0)
    if kind == 1:
        ranked = [(STATE.users[aid], sum(aid in liked for liked in STATE.likes.values())) for aid in STATE.anchor_ids]
    elif kind == 2:
        ranked = [(u, u["spent"]) for u in STATE.users.values() if u["role"] == 0 and u["spent"] > 0]
    else:
        raise ApiError(1040, "Unknown ranking")
    ranked.sort(key=lambda pair: -pair[1])
    return {"list": [{"id": u["id"], "rank": i + 1, "nickname": u["nickname"], "avatar": u["avatar"], "value": value}
                     for i, (u, value) in enumerate(ranked)]}


def anchor_like(body, user):
    """Likes the anchor, or takes the like back; answers the state and her like count."""
    anchor, liked = find_anchor(body.get("id")), STATE.likes[user["id"]]
    liked.symmetric_difference_update({anchor["id"]})
    likes = sum(anchor["id"] in users_likes for users_likes in STATE.likes.values())
    return {"checkLike": int(anchor["id"] in liked), "profile": {"like": likes}}


def anchor_album(body, user):
    anchor = find_anchor(body.get("id"))
    photos = DATA["anchors"][STATE.anchor_ids.index(anchor["id"])].get("album", []) if anchor["id"] in STATE.anchor_ids else []
    return {"list": [{"resource": url} for url in photos], "albums_unlock": anchor["id"] in STATE.albums.get(user["id"], ())}


def stub_home_mode(body, _user):
    # Test control only, not an app endpoint: sets the home list ("a" or "b") answered to a user, by id.
    user, mode = find_user(body.get("id")), body.get("mode")
    if mode not in ("a", "b"):
        raise TypeError("mode must be a or b")
    user["home_mode"] = mode
    return {"id": user["id"], "mode": mode}


MATCH = DATA["match"]                    # the match tab's gender words: only the free word is open to non-VIP users
MATCH_GENDERS = {"female": 2, "male": 3}  # the profile's gender codes; the free word ("Both") takes either
MATCHES = {}                              # user id -> the anchor ids the user was matched with, newest first


def match_config(_body, _user):
    return {"matching_selection_word": json.dumps(MATCH["words"]), "matching_rotation_word": json.dumps(MATCH["rotation_words"])}


def match_start(body, user):
    """Pairs the user with an online anchor (online 3) of the chosen gender, not blocked, the one matched
    longest ago (or never) first. Anchors are women (gender 2) unless their data.json entry says otherwise."""
    word = (body.get("gender") or MATCH["free_word"]).lower()
    if word not in [w.lower() for w in MATCH["words"]]:
        raise ApiError(1050, "Unknown gender")
    if word != MATCH["free_word"].lower() and not user["vip"]:
        raise ApiError(1051, "Only VIP members can choose this")
    gender, history = MATCH_GENDERS.get(word), MATCHES.setdefault(user["id"], [])
    found = [a for a in visible_anchors(user) if a["online"] == 3
             and gender in (None, DATA["anchors"][STATE.anchor_ids.index(a["id"])].get("gender", 2))]
    if not found:
        raise ApiError(1052, "No one is free right now, please try again later")
    anchor = min(found, key=lambda a: (a["id"] in history, -history.index(a["id"]) if a["id"] in history else 0))
    history[:] = [anchor["id"]] + [aid for aid in history if aid != anchor["id"]]
    return {"id": anchor["id"], "avatar": anchor["avatar"], "name": anchor["nickname"]}


def match_history(_body, user):
    blocked = STATE.blacklists.get(user["id"], [])
    return {"list": [anchor_view(STATE.users[aid]) for aid in MATCHES.get(user["id"], []) if aid not in blocked]}


CALL_LOCATIONS = {}  # user id -> the store pages and popups the user left, in order


def call_location(body, user):
    """Keeps where the user left a store page or popup; answers how many places are kept."""
    location = str(body.get("location") or "")
    if not location:
        raise ApiError(1060, "Missing location")
    CALL_LOCATIONS.setdefault(user["id"], []).append(location)
    return {"locations": len(CALL_LOCATIONS[user["id"]])}


# --- store and payment: products, payment methods, orders; nothing is paid until a test marks it ---
STORE = DATA["store"]
PRODUCTS = {p["id"]: p for p in STORE["products"]}
PAYMENTS = {p["id"]: p for p in STORE["payments"]}
PAY_STATE = {"pay_mode": STORE["pay_mode"]}  # a test control changes it
ORDERS = {}  # order_no -> {order_no, user, product_id, product_type, pay_type, state "created"|"paid", source, records, created_at}
PRODUCT_DEFAULTS = {"display_price": "", "display_unit": "", "goo_price": "", "sku": "", "cover": "", "bonus": 0,
                    "bonus_describe": "", "discount": "", "is_willing": False, "vip_days": 0, "coins": 0, "cards": 0,
                    "sign": 0, "scenes": []}


class HtmlPage(str):
    """An answer that is a web page (the pay pages the app shows in a WebView), not JSON."""


def store_products(body, _user):
    kind, scene = body.get("type"), body.get("scene")
    return {"list": [dict(PRODUCT_DEFAULTS, **p) for p in STORE["products"]
                     if (kind is None or p["type"] == int(kind)) and (scene is None or scene in p["scenes"])]}


def store_payments(_body, _user):
    return {"pay_mode": PAY_STATE["pay_mode"], "list": STORE["payments"]}


def order_view(order):
    pay_url = f"pay/checkout?order_no={order['order_no']}" if order["pay_type"] == 2 else None
    return {k: order[k] for k in ("order_no", "product_id", "product_type", "pay_type", "state")} | \
        {"sku": PRODUCTS[order["product_id"]]["sku"], "pay_url": pay_url}


def own_order(body, user):
    order = ORDERS.get(str(body.get("order_no") or ""))
    if order is None or order["user"] != user["id"]:
        raise ApiError(1070, "Order not found")
    return order


def order_create(body, user):
    product, payment = PRODUCTS.get(body.get("product_id")), PAYMENTS.get(int(body.get("payment_id") or 0))
    if product is None or payment is None:
        raise ApiError(1071, "Unknown product or payment method")
    order_no = f"UP{len(ORDERS) + 1:06d}"
    ORDERS[order_no] = {"order_no": order_no, "user": user["id"], "product_id": product["id"], "product_type": product["type"],
                        "pay_type": payment["pay_type"], "state": "created", "source": body.get("source") or "",
                        "records": [], "created_at": time.strftime("%Y-%m-%d %H:%M:%S")}
    return order_view(ORDERS[order_no])


def order_record(body, user):
    """Keeps what the app says about a payment (Play's purchase data with its token); the state is left as it is."""
    order = own_order(body, user)
    order["records"].append({"pay_type": body.get("pay_type"), "params": body.get("params")})
    return order_view(order)


def order_detail(body, user):
    return order_view(own_order(body, user))


def credit(order):
    """A paid order's product: VIP days (after a timed VIP's end; a lifetime VIP stays so), coins with the bonus, cards."""
    user, product = STATE.users[order["user"]], PRODUCTS[order["product_id"]]
    if product.get("vip_days"):
        if not user["vip"] or user["vip_expire_at"]:
            start = max(time.time(), time.mktime(time.strptime(user["vip_expire_at"], "%Y-%m-%d"))) if user["vip"] else time.time()
            user["vip_expire_at"] = time.strftime("%Y-%m-%d", time.localtime(start + product["vip_days"] * 86400))
        user["vip"] = True
    user["balance"] += product.get("coins", 0) + product.get("bonus", 0)
    user["cards"] += product.get("cards", 0)


def stub_pay(body, _user):
    # Test control only, not an app endpoint: marks an order paid (once) and credits its product.
    order = ORDERS.get(str(body.get("order_id") or ""))
    if order is None:
        raise ApiError(1070, "Order not found")
    if order["state"] != "paid":
        order["state"] = "paid"
        credit(order)
    return order_view(order)


def stub_pay_mode(body, _user):
    # Test control only, not an app endpoint: sets the pay mode the store answers (4: pay with the first method).
    if not isinstance(body.get("pay_mode"), int):
        raise TypeError("pay_mode must be an integer")
    PAY_STATE["pay_mode"] = body["pay_mode"]
    return dict(PAY_STATE)


def text_page(title, note):
    return lambda _body, _user: html_page(title, [], note)


def share_page(body, _user):
    return html_page(f"{find_user(body.get('id'))['nickname']} invites you", [], "Video chat with me.")


def html_page(title, rows, note):
    cells = "".join(f"<tr><th>{th}</th><td>{td}</td></tr>" for th, td in rows)
    return HtmlPage(f"<!DOCTYPE html><html><head><meta charset='utf-8'><meta name='viewport' content='width=device-width'>"
                    f"<title>{title}</title></head><body><h2>{title}</h2><table>{cells}</table><p id='state'>{note}</p></body></html>")


def order_rows(order):
    product = PRODUCTS[order["product_id"]]
    return [("Order", order["order_no"]), ("Product", product["name"]),
            ("Price", product["display_unit"] + product["display_price"]), ("Created", order["created_at"]),
            ("State", "Paid" if order["state"] == "paid" else "Not paid")]


def page_user(body):
    uid = STATE.tokens.get(str(body.get("token") or ""))
    return STATE.users.get(uid) if uid else None


def pay_checkout(body, _user):
    """The web checkout page of a web order: it tells the order's state, and says unpaid until a test marks it paid."""
    order = ORDERS.get(str(body.get("order_no") or ""))
    if order is None or order["pay_type"] != 2:
        return html_page("Checkout", [], "No such order.")
    paid = order["state"] == "paid"
    return html_page("Checkout", order_rows(order), "This order is paid." if paid else "This order has not been paid.")


def pay_order_detail(body, _user):
    """The order detail page that the failed pay result opens (token and order number in the query)."""
    user, order = page_user(body), ORDERS.get(str(body.get("order_no") or ""))
    if user is None or order is None or order["user"] != user["id"]:
        return html_page("Order detail", [], "No such order.")
    return html_page("Order detail", order_rows(order), "Paid." if order["state"] == "paid" else "Not paid: nothing was charged.")


def pay_history(body, _user):
    """The settlement history page: the user's orders, newest first."""
    user = page_user(body)
    if user is None:
        return html_page("Settlement history", [], "Please log in again.")
    orders = [o for o in reversed(list(ORDERS.values())) if o["user"] == user["id"]]
    rows = [(o["order_no"], f"{PRODUCTS[o['product_id']]['name']} · {'Paid' if o['state'] == 'paid' else 'Not paid'} · {o['created_at']}")
            for o in orders]
    return html_page("Settlement history", rows, f"Orders: {len(orders)}" if orders else "No orders yet.")


# Programs: each anchor's programs from data.json "programs" (the i-th list belongs to the i-th
# seeded anchor); a purchase charges the program's price in coins and records the order.
PROGRAM_ORDERS = []  # {order_id, user, anchor_id, program_id, price, created_at}, in buy order


def anchor_programs(raw_id):
    anchor = find_user(raw_id)
    index = STATE.anchor_ids.index(anchor["id"]) if anchor["id"] in STATE.anchor_ids else -1
    lists = DATA["programs"]
    return lists[index] if 0 <= index < len(lists) else []


def program_list(body, _user):
    return anchor_programs(body.get("anchor_id"))


def program_buy(body, user):
    """Charges the program's price (NO_COINS when short) and answers the recorded order with the program."""
    program = next((p for p in anchor_programs(body.get("anchor_id")) if str(p["id"]) == str(body.get("program_id"))), None)
    if program is None:
        raise ApiError(1011, "Unknown program")
    charge(user, program["price"])
    order = {"order_id": len(PROGRAM_ORDERS) + 1, "user": user["id"], "anchor_id": int(body["anchor_id"]),
             "program_id": program["id"], "price": program["price"], "created_at": int(time.time())}
    PROGRAM_ORDERS.append(order)
    return dict(order, program=program)


def gift_list(_body, _user):
    return {"list": DATA["gifts"]}


# Watch-an-ad rewards: what one watched ad credits, and how many are credited per user per day.
AD_REWARDS = {"coin": {"coins": 20}, "vip": {"vip_days": 1}}
AD_LOOK_LIMIT = 5
AD_LOOKS = {}  # (user id, type, day) -> ads credited


def ad_reward_type(body):
    kind = str(body.get("type") or "")
    if kind not in AD_REWARDS:
        raise ApiError(1090, "Unknown ad reward")
    return kind, (kind, time.strftime("%Y-%m-%d"))


def ad_view_config(body, user):
    """The watch-an-ad dialog's numbers: the reward per ad and how many of today's ads are used."""
    kind, key = ad_reward_type(body)
    reward = AD_REWARDS[kind]
    return {"type": kind, "coins": reward.get("coins", 0), "vip_days": reward.get("vip_days", 0),
            "watched": AD_LOOKS.get((user["id"],) + key, 0), "limit": AD_LOOK_LIMIT}


def ad_look(body, user):
    """Credits one watched ad (coins, or VIP days after a timed VIP's end), up to the daily limit."""
    kind, key = ad_reward_type(body)
    key = (user["id"],) + key
    if AD_LOOKS.get(key, 0) >= AD_LOOK_LIMIT:
        raise ApiError(1091, "No more ad rewards today")
    AD_LOOKS[key] = AD_LOOKS.get(key, 0) + 1
    reward = AD_REWARDS[kind]
    user["balance"] += reward.get("coins", 0)
    if reward.get("vip_days") and (not user["vip"] or user["vip_expire_at"]):
        start = max(time.time(), time.mktime(time.strptime(user["vip_expire_at"], "%Y-%m-%d"))) if user["vip"] else time.time()
        user["vip_expire_at"] = time.strftime("%Y-%m-%d", time.localtime(start + reward["vip_days"] * 86400))
        user["vip"] = True
    return account(None, user)


# Video calls. The stand-in sends nothing by itself: each step is posted by one side, and the other
# side learns of it from a call signal in its IM stream (type CALL_SIGNAL_TYPE, content the call as
# that side sees it plus "signal": dial, agree, refuse, cancel, end or toast).
CALL_SIGNAL_TYPE = 100
STRATEGY = "strategy_call"
CALLS = {}  # channel name -> call {call_id, channel_name, caller_id, callee_id, type, price, payer, state}


def call_config(user):
    return user.get("call_config", DATA["call"]["config"]) if user["role"] == 1 else None


def peer_view(viewer, other):
    """The other side as AnchorData, with an anchor's strategy-call messages."""
    likes = sum(other["id"] in liked for liked in STATE.likes.values())
    return {"anchor": anchor_view(other), "checkLike": int(other["id"] in STATE.likes[viewer["id"]]),
            "profile": {"like": likes}, "call_config": call_config(other)}


def call_view(call, viewer):
    other = STATE.users[call["callee_id"] if viewer["id"] == call["caller_id"] else call["caller_id"]]
    return dict({k: call[k] for k in ("call_id", "channel_name", "type", "price")},
                caller_id=str(call["caller_id"]), callee_id=str(call["callee_id"]), peer=peer_view(viewer, other),
                # A strategy call plays the anchor's first video as her camera.
                video_url=next((v["url"] for v in other.get("videos", [])[:1]), None) if call["type"] == STRATEGY else None)


def call_signal(call, sender, kind, **extra):
    to = STATE.users[call["callee_id"] if sender["id"] == call["caller_id"] else call["caller_id"]]
    add_message(sender, to, CALL_SIGNAL_TYPE, json.dumps(dict(call_view(call, to), signal=kind, **extra)))


def busy(user):
    return any(c["state"] != "ended" and user["id"] in (c["caller_id"], c["callee_id"]) for c in CALLS.values())


def new_call(caller, callee, kind):
    """A ringing call; the user who is not the anchor pays (the caller, or a strategy call's callee) at the other's price."""
    if busy(caller) or busy(callee):
        raise ApiError(1021, "The user is busy")
    payer, paid = (callee, caller) if kind == STRATEGY else (caller, callee)
    n = len(CALLS) + 1
    call = {"call_id": str(n), "channel_name": f"call_{n}_{secrets.token_hex(4)}", "caller_id": caller["id"],
            "callee_id": callee["id"], "type": kind, "price": paid.get("call_price", DATA["call"]["price"]),
            "payer": payer["id"], "state": "ringing"}
    CALLS[call["channel_name"]] = call
    call_signal(call, caller, "dial")
    STATE.messages[-1]["call"] = call["channel_name"]
    return call


def own_call(body, user, *states):
    call = CALLS.get(body.get("channel_name"))
    if call is None or user["id"] not in (call["caller_id"], call["callee_id"]) or call["state"] not in states:
        raise ApiError(1022, "No such call")
    return call


def call_dial(body, user):
    """Needs one minute's price in coins."""
    peer = find_user(body.get("peer_id"))
    if peer["id"] == user["id"]:
        raise ApiError(1020, "Cannot call yourself")
    if user["balance"] < peer.get("call_price", DATA["call"]["price"]):
        raise ApiError(NO_COINS, "Not enough coins")
    return call_view(new_call(user, peer, "normal"), user)


def call_agree(body, user):
    call = own_call(body, user, "ringing")
    if user["id"] != call["callee_id"]:
        raise ApiError(1022, "No such call")
    call["state"] = "connected"
    call_signal(call, user, "agree")
    return call_view(call, user)


def call_leave(body, user):
    """A ringing call turned down by the callee (refuse) or given up by the caller (cancel)."""
    call = own_call(body, user, "ringing")
    call["state"] = "ended"
    call_signal(call, user, "refuse" if user["id"] == call["callee_id"] else "cancel")


def call_end(body, user):
    """Charges the payer each started minute of {duration} s of a connected call (what the balance holds at most) and records the call."""
    call = own_call(body, user, "ringing", "connected")
    on = call["state"] == "connected"
    duration = max(int(body.get("duration") or 0), 0) if on else 0
    payer = STATE.users[call["payer"]]
    coins = min(max(1, -(-duration // 60)) * call["price"] if on else 0, payer["balance"])
    charge(payer, coins)
    call["state"] = "ended"
    other = call["caller_id"] if call["payer"] == call["callee_id"] else call["callee_id"]
    STATE.calls.setdefault(payer["id"], []).insert(0, {"anchor": other, "deduction": duration, "diamonds": coins,
                                                       "created_at": time.strftime("%Y-%m-%d %H:%M")})
    call_signal(call, user, "end", duration=duration, coins=coins)
    return dict(call_view(call, user), duration=duration, coins=coins)


def call_fake_video(body, user):
    """The strategy call's video started on the user's screen: the call is on."""
    call = own_call(body, user, "ringing", "connected")
    if str(body.get("remote_id")) not in (str(call["caller_id"]), str(call["callee_id"])):
        raise ApiError(1022, "No such call")
    call["state"] = "connected"


def call_toast(body, user):
    text = str(body.get("text") or "").strip()
    if not text:
        raise ApiError(1006, "Empty message")
    call_signal(own_call(body, user, "ringing", "connected"), user, "toast", text=text)


def stub_chat_limit(body, _user):
    # Test control only, not an app endpoint: sets the paywall code (and text) that the chat limit answers.
    CHAT_LIMIT.update({k: body[k] for k in ("code", "msg") if k in body})
    return CHAT_LIMIT


def stub_anchor_call(body, _user):
    # Test control only, not an app endpoint: anchor {anchor} answers her call {channel_name} as an
    # account would: {answer} agree, refuse or end (with {duration}).
    return {"agree": call_agree, "refuse": call_leave, "end": call_end}[body.get("answer")](body, find_anchor(body.get("anchor")))


def stub_strategy_call(body, _user):
    # Test control only, not an app endpoint: anchor {anchor} (default the first) places a strategy call to user {id}.
    user, anchor = find_user(body.get("id")), find_anchor(body.get("anchor") or STATE.anchor_ids[0])
    return call_view(new_call(anchor, user, STRATEGY), user)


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
    ("POST", "/im/read"): (im_read, True),
    ("GET", "/im/chatLimit"): (chat_limit, True),
    ("GET", "/anchor/info"): (anchor_info, True),
    ("POST", "/user/addFriend"): (add_friend, True),
    ("GET", "/user/account"): (account, True),
    ("POST", "/gift/send"): (gift_send, True),
    ("POST", "/card/order"): (card_order, True),
    ("GET", "/card/videos"): (card_videos, True),
    ("GET", "/ad/show"): (ad_show, True),
    ("POST", "/file/upload"): (file_upload, True),
    ("GET", "/user/info"): (user_info, True),
    ("POST", "/user/update"): (user_update, True),
    ("POST", "/album/unlock"): (album_unlock, True),
    ("POST", "/user/pushToken"): (push_token, True),
    ("GET", "/user/blackList"): (black_list, True),
    ("POST", "/user/blackList/add"): (black_list_add, True),
    ("POST", "/user/blackList/remove"): (black_list_remove, True),
    ("POST", "/user/report"): (report, True),
    ("GET", "/user/callRecords"): (call_records, True),
    ("GET", "/user/languages"): (app_languages, True),
    ("POST", "/_stub/vip"): (stub_vip, False),  # test control only, not an app endpoint
    ("POST", "/_stub/coins"): (stub_coins, False),  # test control only, not an app endpoint
    ("GET", "/app/version"): (app_version, False),
    ("GET", "/user/session"): (session, True),
    ("POST", "/user/privacy/agree"): (privacy_agree, True),
    ("POST", "/user/cancel"): (user_cancel, True),
    ("POST", "/push/parse"): (push_parse, True),
    ("GET", "/ad/home"): (home_ads, True),
    ("POST", "/_stub/version"): (stub_version, False),  # test control only, not an app endpoint
    ("POST", "/_stub/privacy"): (stub_privacy, False),  # test control only, not an app endpoint
    ("GET", "/home/mode"): (home_mode, True),
    ("GET", "/anchor/list"): (anchor_list, True),
    ("GET", "/anchor/countries"): (anchor_countries, True),
    ("GET", "/home/newUserPack"): (new_user_pack, True),
    ("GET", "/home/sayHi"): (say_hi, True),
    ("GET", "/rank/list"): (rank_list, True),
    ("POST", "/anchor/like"): (anchor_like, True),
    ("GET", "/anchor/album"): (anchor_album, True),
    ("POST", "/_stub/homeMode"): (stub_home_mode, False),  # test control only, not an app endpoint
    ("GET", "/match/config"): (match_config, True),
    ("POST", "/match/start"): (match_start, True),
    ("GET", "/match/history"): (match_history, True),
    ("POST", "/report/callLocation"): (call_location, True),
    ("GET", "/store/products"): (store_products, True),
    ("GET", "/store/payments"): (store_payments, True),
    ("POST", "/store/order/create"): (order_create, True),
    ("POST", "/store/order/record"): (order_record, True),
    ("GET", "/order/detail"): (order_detail, True),
    ("GET", "/pay/checkout"): (pay_checkout, False),  # an HTML page
    ("GET", "/v1/payment/order/detail"): (pay_order_detail, False),  # an HTML page
    ("GET", "/pay/history"): (pay_history, False),  # an HTML page
    ("GET", "/privacy.html"): (text_page("Privacy policy", "What the app keeps about you, and why."), False),  # an HTML page
    ("GET", "/terms.html"): (text_page("Terms of service", "The rules for using the app."), False),  # an HTML page
    ("GET", "/new_h5/"): (text_page("Security centre", "Your account is kept safe by its login."), False),  # an HTML page
    ("GET", "/share/"): (share_page, False),  # an HTML page: /share/<user id>
    ("POST", "/_stub/pay"): (stub_pay, False),  # test control only, not an app endpoint
    ("POST", "/_stub/payMode"): (stub_pay_mode, False),  # test control only, not an app endpoint
    ("GET", "/ad/config"): (ad_config, True),
    ("GET", "/program/list"): (program_list, True),
    ("POST", "/program/buy"): (program_buy, True),
    ("GET", "/gift/list"): (gift_list, True),
    ("GET", "/ad/viewConfig"): (ad_view_config, True),
    ("POST", "/ad/look"): (ad_look, True),
    ("POST", "/call/dial"): (call_dial, True),
    ("POST", "/call/agree"): (call_agree, True),
    ("POST", "/call/refuse"): (call_leave, True),
    ("POST", "/call/cancel"): (call_leave, True),
    ("POST", "/call/end"): (call_end, True),
    ("POST", "/call/reportFakeVideo"): (call_fake_video, True),
    ("POST", "/call/toast"): (call_toast, True),
    ("POST", "/_stub/strategyCall"): (stub_strategy_call, False),  # test control only, not an app endpoint
    ("POST", "/_stub/anchorCall"): (stub_anchor_call, False),  # test control only, not an app endpoint
    ("POST", "/_stub/chatLimit"): (stub_chat_limit, False),  # test control only, not an app endpoint
}


class Handler(BaseHTTPRequestHandler):
    def log_message(self, *args):
        pass

    def reply(self, status, code, msg, data):
        if isinstance(data, HtmlPage):  # the web pages: HTML, not JSON
            raw = data.encode("utf-8")
            self.send_response(status)
            self.send_header("Content-Type", "text/html; charset=utf-8")
            self.send_header("Content-Length", str(len(raw)))
            self.end_headers()
            return self.wfile.write(raw)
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
        if method == "GET" and path.startswith("/files/"):
            return self.send_file(path)
        if path.startswith("/share/"):
            path, query = "/share/", "id=" + path[len("/share/"):]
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
        if path == "/file/upload":
            body = {"raw": raw, "host": self.headers.get("Host")}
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

    def send_file(self, path):
        with STATE.lock:
            try:
                raw, content_type = STATE.files[int(path.split("/")[2])]
            except (KeyError, ValueError):
                return self.reply(404, 404, "Not found", None)
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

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
