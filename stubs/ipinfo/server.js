// Stand-in for the ipinfo.io JSON API, which can't be reached here. It answers the two requests
// the app makes, looking the address up with geoip-lite (an npm package that ships its data):
//   GET /<ip>/json  {"ip", "city", "region", "country"} for that address
//   GET /json       the same for the caller's own address
// An address geoip-lite doesn't know (a private one, say) gets {"ip", "bogon": true}, as ipinfo.io
// answers; a path that names no address gets 404. Start: npm ci && node server.js [port]
const http = require('http');
const net = require('net');
const geoip = require('geoip-lite');

const port = Number(process.argv[2] || process.env.PORT || 8089);

function describe(ip) {
    const found = geoip.lookup(ip);
    return found ? {ip, city: found.city, region: found.region, country: found.country} : {ip, bogon: true};
}

http.createServer((request, response) => {
    const path = new URL(request.url, 'http://localhost').pathname;
    const named = path.match(/^\/([^/]+)\/json$/);
    let status = 200;
    let body;
    if (path === '/json') {
        body = describe(request.socket.remoteAddress.replace(/^::ffff:/, ''));
    } else if (named && net.isIP(named[1])) {
        body = describe(named[1]);
    } else {
        status = 404;
        body = {status: 404, error: {title: 'Wrong ip', message: 'Please provide a valid IP address'}};
    }
    response.writeHead(status, {'Content-Type': 'application/json'});
    response.end(JSON.stringify(body));
}).listen(port, '127.0.0.1', () => console.log(`ipinfo stand-in on http://localhost:${port}/`));
