#!/usr/bin/env python3
"""Writes the plainest working resources that a package's code uses, where src/main/res lacks them.

  gen-res.py PACKAGE_DIR...      e.g. gen-res.py com/talbera/libutil com/talbera/bizlibrary

For the Java/Kotlin sources under src/main/java/PACKAGE_DIR:
  - one layout per ViewBinding class (databinding/*Binding.java): the root of the declared type and,
    in it, the views that the class binds, with their ids and declared types (<include> for bound
    sub-layouts); a TextView gets a word taken from its id, an EditText a hint;
  - every R.<type>.<name> the sources (or the layouts written) use and no res file defines yet:
    strings (words of the name), colours (the hex digits a name carries, else a colour of its own),
    dimens (the number a name carries), styles, attrs and styleables (from the checked-in R.java),
    bools, integers, arrays, anims, placeholder drawables and mipmaps (a small PNG of one solid
    colour), raw and xml files.
With GEN_RES_TAG=name in the environment the values go to values/gen_name_<type>.xml.
Existing files and values are never overwritten, so hand-made resources stay. Run from the
project root after `mvn generate-sources` (it reads the unpacked AARs in target/aar to skip the
attrs and styles that a library defines).
"""
import colorsys, hashlib, os, re, struct, sys, zlib

ROOT = os.getcwd()
JAVA = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
AAR = os.path.join(ROOT, 'target/aar/unpacked/main')
WIDGET_PKGS = ('android.widget.', 'android.view.', 'android.webkit.')
SCROLLS = {'ScrollView', 'HorizontalScrollView', 'androidx.core.widget.NestedScrollView'}


def read(p):
    with open(p, encoding='utf-8') as f:
        return f.read()


def write(p, text):
    os.makedirs(os.path.dirname(p), exist_ok=True)
    with open(p, 'w', encoding='utf-8') as f:
        f.write(text)


def words(name, prefixes=()):
    for p in prefixes:
        if name.startswith(p + '_'):
            name = name[len(p) + 1:]
            break
    text = re.sub(r'[_]+', ' ', re.sub(r'([a-z])([A-Z])', r'\1 \2', name)).strip()
    return (text[:1].upper() + text[1:]) if text else name


# ---------------------------------------------------------------- what exists already
def defined():
    """{(type, name)} defined by src/main/res, and the attrs/styles the AARs define."""
    have, lib = set(), set()
    for base, target in ((RES, have), (AAR, lib)):
        for dirpath, _, files in os.walk(base):
            sub = os.path.basename(dirpath)
            typ = sub.split('-')[0]
            if not os.path.basename(os.path.dirname(dirpath)) == 'res' and base == AAR:
                continue
            for f in files:
                if typ == 'values':
                    text = read(os.path.join(dirpath, f))
                    for tag, name in re.findall(r'<(string|color|dimen|style|bool|integer|array|string-array|'
                                                r'integer-array|attr|declare-styleable|item|plurals)\s[^>]*?name="([^"]+)"', text):
                        t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                        target.add((t, name))
                elif sub in ('layout', 'anim', 'drawable', 'mipmap', 'raw', 'xml', 'color', 'font') or typ in (
                        'layout', 'anim', 'drawable', 'mipmap', 'raw', 'xml', 'font'):
                    target.add((typ, f.split('.')[0]))
    return have, lib


def r_fields():
    """{(type, name): value} and styleable arrays {name: [attr names]} of the checked-in R.java files."""
    fields, styleables = {}, {}
    for dirpath, _, files in os.walk(JAVA):
        if 'R.java' not in files:
            continue
        # the empty private constructors (`private styleable() {\n}`) would end a class body early
        text = re.sub(r'private \w+\(\)\s*\{\s*\}', '', read(os.path.join(dirpath, 'R.java')))
        for cls, body in re.findall(r'static final class (\w+)\s*\{(.*?)\n\s*\}', text, re.S):
            if cls == 'styleable':
                idx = re.findall(r'static (?:final )?int (\w+)\s*=\s*(\d+)\s*;', body)
                arrays = re.findall(r'static (?:final )?int\[\]\s*(\w+)\s*=', body)
                for a in arrays:
                    attrs = sorted(((int(v), n[len(a) + 1:]) for n, v in idx if n.startswith(a + '_')
                                    and not any(n.startswith(b + '_') and len(b) > len(a) for b in arrays)))
                    styleables[a] = [n for _, n in attrs]
            else:
                for name, v in re.findall(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', body):
                    fields[(cls, name)] = int(v, 0)
    return fields, styleables


# ---------------------------------------------------------------- layouts from bindings
def binding_layout(path, bindings):
    src = read(path)
    m = re.search(r'R\.layout\.(\w+)', src)
    if not m:
        return None
    imports = dict((i.split('.')[-1], i) for i in re.findall(r'^import ([\w.]+);', src, re.M))

    def tag(simple):
        fq = imports.get(simple, simple)
        if fq.startswith(WIDGET_PKGS):
            return fq.split('.')[-1]
        return fq

    rm = re.search(r'private final (\w+) rootView;', src) or re.search(r'return new \w+\(\((\w+)\) rootView', src)
    root = rm.group(1)
    merge = 'inflate(@NonNull LayoutInflater inflater,\n      @NonNull ViewGroup parent)' in src or \
        re.search(r'inflate\(@NonNull LayoutInflater inflater,\s*@NonNull ViewGroup parent\)', src)
    # comments between a lookup's id and its view would hide the view
    body = re.sub(r'//[^\n]*', '', src[src.index(' bind('):])
    children, root_id = [], None
    for cm in re.finditer(r'id = R\.id\.(\w+);\s*(\w+)(?:<[^>]*>)? (\w+) = ViewBindings\.findChildViewById\(rootView, id\);', body):
        rid, typ, var = cm.groups()
        inc = re.search(r'(\w+Binding) binding_%s = \1\.bind\(%s\);' % (var, var), body)
        children.append((rid, tag(typ), inc.group(1) if inc else None))
    rm = re.search(r'(\w+) (\w+) = \(\w+\) rootView;', body)
    if rm:
        root_id = re.sub(r'([A-Z])', lambda x: '_' + x.group(1).lower(), rm.group(2))
    return m.group(1), tag(root), root_id, children, bool(merge)


def text_attrs(tag, rid):
    simple = tag.split('.')[-1]
    if 'EditText' in simple:
        return ' android:hint="%s"' % words(rid, ('et', 'edit', 'edt'))
    if simple in ('TextView', 'Button', 'AppCompatTextView', 'AppCompatButton', 'CheckBox', 'RadioButton',
                  'CheckBoxX', 'AppCompatCheckBox', 'CheckedTextView', 'MaterialButton'):
        return ' android:text="%s"' % words(rid, ('tv', 'btn', 'bt', 'cb', 'rb', 'txt', 'text'))
    return ''


def layout_xml(info, layout_of):
    name, root, root_id, children, merge = info
    ns = ' xmlns:android="http://schemas.android.com/apk/res/android"'
    simple = root.split('.')[-1]
    constraint = simple == 'ConstraintLayout'
    relative = simple == 'RelativeLayout'
    if constraint:
        ns += '\n    xmlns:app="http://schemas.android.com/apk/res-auto"'
    lines = []
    scroll = root in SCROLLS
    indent = '        ' if scroll else '    '
    prev = None
    for i, (rid, tag, inc) in enumerate(children):
        extra = '' if inc else text_attrs(tag, rid)
        if constraint:
            extra += ' app:layout_constraintStart_toStartOf="parent"'
            extra += f' app:layout_constraintTop_toBottomOf="@id/{prev}"' if prev else ' app:layout_constraintTop_toTopOf="parent"'
        elif relative and prev:
            extra += f' android:layout_below="@id/{prev}"'
        elif simple in ('FrameLayout', 'CardView', 'MaterialCardView', 'CoordinatorLayout') and i:
            extra += f' android:layout_marginTop="{40 * i}dp"'
        if inc:
            lines.append(f'{indent}<include android:id="@+id/{rid}" layout="@layout/{layout_of[inc]}"\n'
                         f'{indent}    android:layout_width="match_parent" android:layout_height="wrap_content"{extra} />')
        else:
            lines.append(f'{indent}<{tag} android:id="@+id/{rid}"\n{indent}    android:layout_width="wrap_content" '
                         f'android:layout_height="wrap_content"{extra} />')
        prev = rid
    inner = '\n'.join(lines)
    if scroll and lines:
        inner = ('    <LinearLayout android:layout_width="match_parent" android:layout_height="wrap_content"\n'
                 '        android:orientation="vertical">\n' + inner + '\n    </LinearLayout>')
    if merge:
        head = f'<merge{ns}>'
        tail = '</merge>'
    else:
        rid = f' android:id="@+id/{root_id}"' if root_id else ''
        orient = ' android:orientation="vertical"' if simple == 'LinearLayout' else ''
        own = text_attrs(root, root_id) if root_id else ''
        height = 'match_parent' if re.search(r'activity|fragment', name) else 'wrap_content'
        head = f'<{root}{ns}{rid}\n    android:layout_width="match_parent" android:layout_height="{height}"{orient}{own}>'
        tail = f'</{root}>'
    if not lines and not merge:
        return '<?xml version="1.0" encoding="utf-8"?>\n' + head[:-1] + ' />\n'
    return '<?xml version="1.0" encoding="utf-8"?>\n' + head + '\n' + inner + '\n' + tail + '\n'


# ---------------------------------------------------------------- values and files
def color_of(name):
    hexes = re.findall(r'(?<![0-9a-fA-F])([0-9a-fA-F]{8}|[0-9a-fA-F]{6})(?![0-9a-fA-F])', name)
    if hexes:
        return '#' + hexes[-1].upper()
    low = name.lower()
    if 'white' in low:
        return '#FFFFFF'
    if 'black' in low:
        return '#000000'
    if 'transparent' in low:
        return '#00000000'
    if 'text' in low or 'title' in low or 'font' in low:
        return '#333333'
    if 'bg' in low or 'background' in low:
        return '#F5F6F8'
    if 'line' in low or 'divider' in low:
        return '#E5E5E5'
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    r, g, b = colorsys.hls_to_rgb((h % 360) / 360.0, 0.45, 0.65)
    return '#%02X%02X%02X' % (int(r * 255), int(g * 255), int(b * 255))


def dimen_of(name):
    nums = re.findall(r'(\d+)', name)
    n = nums[-1] if nums else '8'
    unit = 'sp' if re.search(r'(^|_)(sp|text|font)', name) else 'dp'
    if re.search(r'(^|_)px(_|$)', name):
        unit = 'px'
    return f'{n}{unit}'


def png(path, name):
    h = int(hashlib.md5(name.encode()).hexdigest()[:6], 16)
    r, g, b = colorsys.hls_to_rgb((h % 360) / 360.0, 0.5, 0.6)
    rgb = bytes((int(r * 255), int(g * 255), int(b * 255)))
    w = hgt = 24
    raw = b''.join(b'\x00' + rgb * w for _ in range(hgt))

    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    data = b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, hgt, 8, 2, 0, 0, 0)) + \
        chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data)


ATTR_FORMAT = 'reference|string|color|dimension|boolean|integer|float|fraction'


def main():
    dirs = [os.path.join(JAVA, d) for d in sys.argv[1:]]
    have, lib = defined()
    fields, styleables = r_fields()
    sources = [os.path.join(dp, f) for d in dirs for dp, _, fs in os.walk(d) for f in fs
               if f.endswith(('.kt', '.java')) and f != 'R.java']
    # layouts: every binding class of the tree is known, those of the given packages are written
    layout_of, infos = {}, []
    for dp, _, fs in os.walk(JAVA):
        for f in fs:
            if f.endswith('Binding.java') and os.path.basename(dp) == 'databinding':
                p = os.path.join(dp, f)
                info = binding_layout(p, None)
                if info:
                    layout_of[f[:-5]] = info[0]
                    if any(p.startswith(d + os.sep) for d in dirs):
                        infos.append(info)
    used = set()
    for info in infos:
        if ('layout', info[0]) not in have:
            write(os.path.join(RES, 'layout', info[0] + '.xml'), layout_xml(info, layout_of))
            have.add(('layout', info[0]))
        used.update(('id', c[0]) for c in info[3])
    for p in sources:
        used.update(re.findall(r'\bR\.(\w+)\.(\w+)', read(p)))
    values = {}
    for typ, name in sorted(used):
        key = (typ, name)
        if key in have or typ == 'id' or (typ, name) in lib:
            continue
        if typ == 'styleable':
            if name in styleables:
                values.setdefault('attrs', []).append(('styleable', name, styleables[name]))
            continue
        if typ == 'attr':
            values.setdefault('attrs', []).append(('attr', name, None))
        elif typ == 'string':
            values.setdefault('strings', []).append(f'    <string name="{name}">{words(name, ("app", "base", "basic", "user", "device", "message", "other", "transaction", "biz", "libutil"))}</string>')
        elif typ == 'color':
            values.setdefault('colors', []).append(f'    <color name="{name}">{color_of(name)}</color>')
        elif typ == 'dimen':
            values.setdefault('dimens', []).append(f'    <dimen name="{name}">{dimen_of(name)}</dimen>')
        elif typ == 'style':
            values.setdefault('styles', []).append(f'    <style name="{name}" />')
        elif typ == 'bool':
            values.setdefault('bools', []).append(f'    <bool name="{name}">true</bool>')
        elif typ == 'integer':
            num = (re.findall(r'(\d+)', name) or ['1'])[-1]
            values.setdefault('integers', []).append(f'    <integer name="{name}">{num}</integer>')
        elif typ == 'array':
            values.setdefault('arrays', []).append(f'    <string-array name="{name}">\n        <item>{words(name)}</item>\n    </string-array>')
        elif typ in ('drawable', 'mipmap'):
            png(os.path.join(RES, typ, name + '.png'), name)
        elif typ == 'anim':
            fade = 'android:fromAlpha="1" android:toAlpha="0"' if re.search(r'out|hide|exit|dismiss', name) else 'android:fromAlpha="0" android:toAlpha="1"'
            write(os.path.join(RES, 'anim', name + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n'
                  f'<alpha xmlns:android="http://schemas.android.com/apk/res/android"\n    android:duration="250" {fade} />\n')
        elif typ == 'layout':
            write(os.path.join(RES, 'layout', name + '.xml'), '<?xml version="1.0" encoding="utf-8"?>\n'
                  '<FrameLayout xmlns:android="http://schemas.android.com/apk/res/android"\n'
                  '    android:layout_width="match_parent" android:layout_height="match_parent" />\n')
        else:
            print(f'not written: {typ}/{name}')
            continue
        have.add(key)
    for fname, items in values.items():
        tag = os.environ.get('GEN_RES_TAG')  # e.g. "device": values/gen_device_strings.xml
        path = os.path.join(RES, 'values', f'gen_{tag}_{fname}.xml' if tag else f'gen_{fname}.xml')
        old = read(path).replace('</resources>\n', '') if os.path.exists(path) else \
            '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
        if fname == 'attrs':
            out, declared = [], set(a for t, a in have if t == 'attr') | set(a for t, a in lib if t == 'attr')
            for kind, name, attrs in items:
                if kind == 'attr':
                    if name not in declared:
                        out.append(f'    <attr name="{name}" format="{ATTR_FORMAT}" />')
                        declared.add(name)
                    continue
                out.append(f'    <declare-styleable name="{name}">')
                for a in attrs:
                    if a.startswith('android_'):
                        out.append(f'        <attr name="android:{a[8:]}" />')
                    elif a in declared:
                        out.append(f'        <attr name="{a}" />')
                    else:
                        out.append(f'        <attr name="{a}" format="{ATTR_FORMAT}" />')
                        declared.add(a)
                out.append('    </declare-styleable>')
            items = out
        write(path, old + '\n'.join(items) + '\n</resources>\n')
    print(f'{len(infos)} bindings; values: ' + ', '.join(f'{k} +{len(v)}' for k, v in values.items()))


main()
