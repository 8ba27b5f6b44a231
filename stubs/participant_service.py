# Stand-in for the contact-centre participant chat service, which can't be had here. It is a small
# working replacement for the client's tests and tries: Python 3 standard library only, state in
# memory, answering the client's restJson1 calls on loopback.
# Usage: python3 stubs/participant_service.py [PORT]   (0 takes a free port)
import json
import secrets
import sys
import threading
import uuid
from datetime import datetime, timedelta, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

MESSAGE_TYPES = {"text/plain", "text/markdown", "application/json"}
EVENT_TYPES = {"application/vnd.amazonaws.connect.event." + t
               for t in ("typing", "connection.acknowledged", "message.delivered", "message.read")}
ATTACHMENT_TYPES = {"text/plain", "image/png", "image/jpeg", "application/pdf"}
CONNECTION_TYPES = {"WEBSOCKET", "CONNECTION_CREDENTIALS", "WEBRTC_CONNECTION"}
MAX_ATTACHMENT_SIZE = 20 * 1024 * 1024
STATUS = {"AccessDeniedException": 403, "ValidationException": 400, "ServiceQuotaExceededException": 402,
          "ConflictException": 409, "ThrottlingException": 429, "InternalServerException": 500}

chats = {}          # participant token -> chat
connections = {}    # live connection token -> chat
attachments = {}    # attachment id -> attachment
lock = threading.Lock()


class ServiceError(Exception):
    def __init__(self, code, message):
        super().__init__(message)
        self.code = code


def timestamp(delta=timedelta()):
    return (datetime.now(timezone.utc) + delta).isoformat(timespec="milliseconds").replace("+00:00", "Z")


def require(condition, message):
    if not condition:
        raise ServiceError("ValidationException", message)


def append_item(chat, item_type, **fields):
    item = dict(Id=str(uuid.uuid4()), AbsoluteTime=timestamp(), Type=item_type,
                ParticipantId=chat["participant_id"], **fields)
    chat["items"].append(item)
    return item


def create_connection(host, token, body):
    if not token:
        raise ServiceError("AccessDeniedException", "A participant token is required")
    types = body.get("Type")
    require(isinstance(types, list) and types and set(types) <= CONNECTION_TYPES, "Type must list known connection types")
    chat = chats.setdefault(token, {"participant_id": str(uuid.uuid4()), "meeting_id": str(uuid.uuid4()),
                                    "items": [], "answers": {}})
    expiry = timestamp(timedelta(days=1))
    result = {}
    if "CONNECTION_CREDENTIALS" in types:
        connection_token = secrets.token_urlsafe(24)
        connections[connection_token] = chat
        result["ConnectionCredentials"] = {"ConnectionToken": connection_token, "Expiry": expiry}
    if "WEBSOCKET" in types:
        result["Websocket"] = {"Url": f"ws://{host}/ws/{secrets.token_urlsafe(12)}", "ConnectionExpiry": expiry}
    if "WEBRTC_CONNECTION" in types:
        media = f"http://{host}/media/{chat['meeting_id']}"
        result["WebRTCConnection"] = {
            "Attendee": {"AttendeeId": str(uuid.uuid4()), "JoinToken": secrets.token_urlsafe(24)},
            "Meeting": {"MeetingId": chat["meeting_id"],
                        "MediaPlacement": {"AudioHostUrl": media + "/audio", "AudioFallbackUrl": media + "/audio-fallback",
                                           "SignalingUrl": media + "/signaling", "EventIngestionUrl": media + "/events"},
                        "MeetingFeatures": {"Audio": {"EchoReduction": "AVAILABLE"}}}}
    return result


def send_message(host, token, chat, body):
    require(body.get("Content"), "Content must not be empty")
    require(body.get("ContentType") in MESSAGE_TYPES, "Unsupported ContentType")
    item = append_item(chat, "MESSAGE", Content=body["Content"], ContentType=body["ContentType"])
    return {"Id": item["Id"], "AbsoluteTime": item["AbsoluteTime"],
            "MessageMetadata": {"MessageProcessingStatus": "PROCESSING"}}


def send_event(host, token, chat, body):
    require(body.get("ContentType") in EVENT_TYPES, "Unsupported ContentType")
    fields = {"ContentType": body["ContentType"]}
    if body.get("Content"):
        fields["Content"] = body["Content"]
    item = append_item(chat, "EVENT", **fields)
    return {"Id": item["Id"], "AbsoluteTime": item["AbsoluteTime"]}


def get_transcript(host, token, chat, body):
    items = chat["items"]
    start = body.get("StartPosition") or {}
    if start.get("Id"):
        ids = [item["Id"] for item in items]
        items = items[ids.index(start["Id"]):] if start["Id"] in ids else []
    elif start.get("AbsoluteTime"):
        items = [item for item in items if item["AbsoluteTime"] >= start["AbsoluteTime"]]
    elif start.get("MostRecent", 0) > 0:
        items = items[-start["MostRecent"]:]
    size = body.get("MaxResults", 15)
    require(isinstance(size, int) and 1 <= size <= 100, "MaxResults must be 1 to 100")
    token = body.get("NextToken")
    require(token is None or str(token).isdigit(), "Invalid NextToken")
    offset = int(token or 0)
    result = {"Transcript": items[offset:offset + size]}
    if offset + size < len(items):
        result["NextToken"] = str(offset + size)
    return result


def start_attachment_upload(host, token, chat, body):
    require(body.get("AttachmentName"), "AttachmentName must not be empty")
    require(body.get("ContentType") in ATTACHMENT_TYPES, "Unsupported ContentType")
    if body.get("AttachmentSizeInBytes", 0) > MAX_ATTACHMENT_SIZE:
        raise ServiceError("ServiceQuotaExceededException", "Attachment is larger than 20 MiB")
    attachment_id = str(uuid.uuid4())
    attachments[attachment_id] = {"chat": chat, "name": body["AttachmentName"], "type": body["ContentType"],
                                  "data": None, "status": "IN_PROGRESS"}
    return {"AttachmentId": attachment_id,
            "UploadMetadata": {"Url": f"http://{host}/upload/{attachment_id}", "UrlExpiry": timestamp(timedelta(minutes=5)),
                               "HeadersToInclude": {"Content-Type": body["ContentType"]}}}


def complete_attachment_upload(host, token, chat, body):
    ids = body.get("AttachmentIds") or []
    for attachment_id in ids:
        attachment = attachments.get(attachment_id)
        require(attachment and attachment["chat"] is chat and attachment["data"] is not None,
                f"Attachment {attachment_id} was not uploaded")
    for attachment_id in ids:
        attachment = attachments[attachment_id]
        attachment["status"] = "APPROVED"
        append_item(chat, "ATTACHMENT", Attachments=[{"AttachmentId": attachment_id, "AttachmentName": attachment["name"],
                                                      "ContentType": attachment["type"], "Status": "APPROVED"}])
    return {}


def get_attachment(host, token, chat, body):
    attachment = attachments.get(body.get("AttachmentId"))
    require(attachment and attachment["chat"] is chat and attachment["status"] == "APPROVED", "Unknown attachment")
    return {"Url": f"http://{host}/download/{body['AttachmentId']}", "UrlExpiry": timestamp(timedelta(minutes=5)),
            "AttachmentSizeInBytes": len(attachment["data"])}


def disconnect_participant(host, token, chat, body):
    connections.pop(token, None)
    return {}


OPERATIONS = {"/participant/message": send_message, "/participant/event": send_event,
              "/participant/transcript": get_transcript, "/participant/start-attachment-upload": start_attachment_upload,
              "/participant/complete-attachment-upload": complete_attachment_upload,
              "/participant/attachment": get_attachment, "/participant/disconnect": disconnect_participant}


class Handler(BaseHTTPRequestHandler):
    def reply(self, status, body, content_type="application/json", headers=()):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for name, value in headers:
            self.send_header(name, value)
        self.end_headers()
        self.wfile.write(body)

    def read_body(self):
        return self.rfile.read(int(self.headers.get("Content-Length") or 0))

    def do_POST(self):
        try:
            try:
                body = json.loads(self.read_body() or b"{}")
            except ValueError:
                raise ServiceError("ValidationException", "The body is not JSON")
            host, token = self.headers.get("Host"), self.headers.get("X-Amz-Bearer")
            with lock:
                if self.path == "/participant/connection":
                    result = create_connection(host, token, body)
                elif self.path in OPERATIONS:
                    chat = connections.get(token)
                    if chat is None:
                        raise ServiceError("AccessDeniedException", "The connection token is not valid")
                    operation = OPERATIONS[self.path]
                    key = (self.path, body.get("ClientToken"))
                    if key[1] is not None and key in chat["answers"]:
                        result = chat["answers"][key]
                    else:
                        result = operation(host, token, chat, body)
                        if key[1] is not None:
                            chat["answers"][key] = result
                else:
                    return self.reply(404, b"")
            self.reply(200, json.dumps(result).encode())
        except ServiceError as error:
            self.reply(STATUS[error.code], json.dumps({"Message": str(error)}).encode(),
                       headers=[("X-Amzn-ErrorType", error.code)])

    def do_PUT(self):
        with lock:
            attachment = attachments.get(self.path.removeprefix("/upload/"))
            if not self.path.startswith("/upload/") or attachment is None:
                return self.reply(404, b"")
            attachment["data"] = self.read_body()
        self.reply(200, b"")

    def do_GET(self):
        with lock:
            attachment = attachments.get(self.path.removeprefix("/download/"))
        if not self.path.startswith("/download/") or attachment is None or attachment["status"] != "APPROVED":
            return self.reply(404, b"")
        self.reply(200, attachment["data"], attachment["type"])

    def log_message(self, format, *args):
        pass


if __name__ == "__main__":
    server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[1]) if len(sys.argv) > 1 else 8080), Handler)
    print(f"listening on {server.server_address[1]}", flush=True)
    server.serve_forever()
