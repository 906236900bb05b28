#version 150

uniform vec4 ColorModulator;
uniform vec2 BoxSize;
uniform int BitMask;

in vec2 texCoord0;
in vec4 vertexColor;

out vec4 fragColor;

const float RADIUS = 3.0;

// Signed distance (in GUI units) from the edge of a box of BoxSize, negative inside; a corner is
// rounded when its bit of BitMask is set (8 top-left, 4 top-right, 2 bottom-right, 1 bottom-left).
float boxDistance(vec2 pos) {
    vec2 halfSize = BoxSize * 0.5;
    bool right = pos.x > halfSize.x;
    bool bottom = pos.y > halfSize.y;
    int bit = bottom ? (right ? 1 : 0) : (right ? 2 : 3);
    float radius = ((BitMask >> bit) & 1) == 1 ? min(RADIUS, min(halfSize.x, halfSize.y)) : 0.0;
    vec2 q = abs(pos - halfSize) - halfSize + radius;
    return min(max(q.x, q.y), 0.0) + length(max(q, 0.0)) - radius;
}

void main() {
    float dist = boxDistance(texCoord0 * BoxSize);
    float pixel = max(fwidth(dist), 1e-4);
    float alpha = clamp(0.5 - dist / pixel, 0.0, 1.0);
    if (alpha <= 0.0) {
        discard;
    }
    vec4 color = vertexColor * ColorModulator;
    fragColor = vec4(color.rgb, color.a * alpha);
}
