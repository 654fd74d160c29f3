# Stand-in for the ollama Python package and the Ollama server behind it: runs no model, replies with what it was asked.
def chat(model, messages, **kwargs):
    asked = "\n".join(m["role"] + ": " + m["content"] for m in messages)
    return {"message": {"role": "assistant", "content": model + " was asked:\n" + asked}}
