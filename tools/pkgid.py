#!/usr/bin/env python3
"""aapt v1 always writes package id 0x7f and needs attr to be type 1; this moves its output to package PKG
and puts attr back at the type id public.xml gives it (types 1 and A swap places).
  pkgid.py PKG PUBLIC_XML public OUT_XML   before aapt: a copy of public.xml that aapt v1 accepts
  pkgid.py PKG PUBLIC_XML fix APK R_DIR    after aapt: rewrite resources.arsc, every binary XML and R.java ids"""
import os, re, struct, sys, zipfile
import xml.etree.ElementTree as ET

P, PUB, MODE = int(sys.argv[1], 16), sys.argv[2], sys.argv[3]
pubs = ET.parse(PUB).iter('public') if os.path.isfile(PUB) else ()
A = next((int(e.get('id'), 16) >> 16 & 0xff for e in pubs if e.get('type') == 'attr'), 1)
sw = lambda t: A if t == 1 else 1 if t == A else t
fix = lambda v: P << 24 | sw(v >> 16 & 0xff) << 16 | v & 0xffff if v >> 24 == 0x7f else v
u16 = lambda b, o: struct.unpack_from('<H', b, o)[0]
u32 = lambda b, o: struct.unpack_from('<I', b, o)[0]
def put(b, o, v): struct.pack_into('<I', b, o, v)
def fixval(b, o):  # Res_value {u16 size; u8 res0; u8 dataType; u32 data}: (dynamic) reference / attribute
    if b[o + 3] in (1, 2, 7, 8): put(b, o + 4, fix(u32(b, o + 4)))
def chunks(b, start, end):  # (offset, type, headerSize, size) of the chunks in b[start:end]
    while start < end:
        t, h, s = struct.unpack_from('<HHI', b, start)
        yield start, t, h, s
        start += s

def table(b):  # ResTable -> ResTable_package -> typeSpec / type chunks
    for p, t, hs, sz in list(chunks(b, u16(b, 2), len(b))):
        if t != 0x0200 or u32(b, p + 8) != 0x7f: continue
        put(b, p + 8, P)
        ts = p + u32(b, p + 268)  # type name pool: name of type id t is string t-1, so swap two offsets
        assert not b[ts + 16] & 1, 'sorted type string pool'
        i, j = ts + u16(b, ts + 2), ts + u16(b, ts + 2) + 4 * (A - 1)
        b[i:i + 4], b[j:j + 4] = b[j:j + 4], b[i:i + 4]
        for o, t, h, s in chunks(b, p + hs, p + sz):
            if t in (0x0201, 0x0202): b[o + 8] = sw(b[o + 8])
            if t != 0x0201: continue
            assert b[o + 9] == 0, 'sparse/offset16 type chunk'  # aapt v1 writes dense u32 offsets only
            n, start = struct.unpack_from('<II', b, o + 12)
            for k in range(n):
                eo = u32(b, o + h + 4 * k)
                if eo == 0xffffffff: continue
                e = o + start + eo
                esz, flags = struct.unpack_from('<HH', b, e)
                if not flags & 1: fixval(b, e + esz); continue
                put(b, e + 8, fix(u32(b, e + 8)))  # ResTable_map_entry: parent, count, then {name, Res_value}s
                for m in range(e + esz, e + esz + 12 * u32(b, e + 12), 12):
                    put(b, m, fix(u32(b, m))); fixval(b, m + 4)
        # AssetManager2 resolves bag keys, parents and XML attribute names of a package other than 0x7f/0x01
        # through its DynamicRefTable: a library chunk mapping the package's own name to P (as aapt2 writes)
        lib = struct.pack('<HHIII', 0x0203, 12, 12 + 260, 1, P) + b[p + 12:p + 268]
        b[p + sz:p + sz] = lib
        put(b, p + 4, sz + len(lib)); put(b, 4, len(b))

def xml(b):  # ResXMLTree: resource map (attribute name ids), start-element attributes, CDATA
    for o, t, h, s in chunks(b, u16(b, 2), len(b)):
        if t == 0x0180:
            for i in range(o + h, o + s, 4): put(b, i, fix(u32(b, i)))
        elif t == 0x0102:
            a = o + h; start, size, count = struct.unpack_from('<HHH', b, a + 8)
            for i in range(a + start, a + start + size * count, size): fixval(b, i + 12)
        elif t == 0x0104: fixval(b, o + h + 4)

if MODE == 'public':
    text = open(PUB).read()
    text = re.sub(r'(\bid\s*=\s*"0x)(..)(..)', lambda m: m[1] + '7f%02x' % sw(int(m[3], 16)), text)
    open(sys.argv[4], 'w').write(text)
else:
    apk, rdir = sys.argv[4], sys.argv[5]
    with zipfile.ZipFile(apk) as zin, zipfile.ZipFile(apk + '.tmp', 'w') as zout:
        for zi in zin.infolist():
            b = bytearray(zin.read(zi))
            if zi.filename == 'resources.arsc': table(b)
            elif zi.filename.endswith('.xml') and b[:4] == b'\x03\x00\x08\x00': xml(b)
            zout.writestr(zi, bytes(b))  # keeps each entry's compression (resources.arsc stays stored)
    os.replace(apk + '.tmp', apk)
    for d, _, files in os.walk(rdir):
        for f in (os.path.join(d, f) for f in files if f == 'R.java'):
            src = open(f).read()
            open(f, 'w').write(re.sub(r'\b0x7f[0-9a-f]{6}\b', lambda m: '0x%08x' % fix(int(m[0], 16)), src))
