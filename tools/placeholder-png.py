#!/usr/bin/env python3
"""Placeholder art: a PNG with one solid rounded shape and a word on it (3x5 pixel letters).
usage: placeholder-png.py WORD RRGGBB [W H] [--base64] > out.png"""
import struct, sys, zlib, base64

FONT = {  # 3x5 glyphs, rows top to bottom
    'A': '010101111101101', 'B': '110101110101110', 'C': '011100100100011', 'D': '110101101101110',
    'E': '111100110100111', 'F': '111100110100100', 'G': '011100101101011', 'H': '101101111101101',
    'I': '111010010010111', 'K': '101101110101101', 'L': '100100100100111', 'M': '101111111101101',
    'N': '110101101101101', 'O': '010101101101010', 'P': '110101110100100', 'Q': '010101101110011',
    'R': '110101110101101', 'S': '011100010001110', 'T': '111010010010010', 'U': '101101101101111',
    'W': '101101111111101', 'X': '101101010101101', 'Y': '101101010010010', 'V': '101101101101010',
    ' ': '000000000000000',
}

def png(word, rgb, w, h):
    bg = (0, 0, 0, 0)
    fill = tuple(int(rgb[i:i + 2], 16) for i in (0, 2, 4)) + (255,)
    ink = (0, 0, 0, 255) if sum(fill[:3]) > 382 else (255, 255, 255, 255)
    px = [[bg] * w for _ in range(h)]
    r = min(w, h) // 5
    for y in range(h):
        for x in range(w):
            dx = max(r - x, 0, x - (w - 1 - r)); dy = max(r - y, 0, y - (h - 1 - r))
            if dx * dx + dy * dy <= r * r:
                px[y][x] = fill
    s = max(1, min((w - 4) // (4 * len(word)), (h - 4) // 7))
    x0 = (w - (4 * len(word) - 1) * s) // 2; y0 = (h - 5 * s) // 2
    for i, ch in enumerate(word.upper()):
        g = FONT.get(ch, FONT[' '])
        for gy in range(5):
            for gx in range(3):
                if g[gy * 3 + gx] == '1':
                    for yy in range(s):
                        for xx in range(s):
                            px[y0 + gy * s + yy][x0 + (i * 4 + gx) * s + xx] = ink
    raw = b''.join(b'\0' + b''.join(struct.pack('4B', *p) for p in row) for row in px)
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))

if __name__ == '__main__':
    a = [x for x in sys.argv[1:] if not x.startswith('--')]
    w, h = (int(a[2]), int(a[3])) if len(a) > 3 else (96, 48)
    data = png(a[0], a[1], w, h)
    if '--base64' in sys.argv:
        print(base64.b64encode(data).decode())
    else:
        sys.stdout.buffer.write(data)
