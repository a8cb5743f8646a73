// Seeds the Parse Server once: the service centres with their placeholder images, the booking
// reasons, the manager demo / 12345 of the first centre, and Config COVID_ENDPOINT.
const fs = require('fs');
const path = require('path');
const config = require('./config.json');

const centres = [
  { title: 'Pretoria Self Service Centre', addressPostal: 'PO Box 1, Pretoria, 0001',
    addressPhysical: '1 Church Street, Pretoria', image: 'centre-pretoria.png' },
  { title: 'Johannesburg Self Service Centre', addressPostal: 'PO Box 2, Johannesburg, 2000',
    addressPhysical: '2 Market Street, Johannesburg', image: 'centre-johannesburg.png' },
  { title: 'Cape Town Self Service Centre', addressPostal: 'PO Box 3, Cape Town, 8000',
    addressPhysical: '3 Adderley Street, Cape Town', image: 'centre-cape-town.png' },
];
const reasons = ['Company registration', 'Name reservation', 'Annual returns', 'Director changes',
  'Customer registration', 'Other enquiries'];

async function call(method, p, body, type) {
  const res = await fetch(config.serverURL + p, {
    method,
    headers: { 'X-Parse-Application-Id': config.appId, 'X-Parse-Master-Key': config.masterKey,
      'Content-Type': type || 'application/json' },
    body: body === undefined || type ? body : JSON.stringify(body),
  });
  const json = await res.json();
  if (!res.ok) throw new Error(`${method} ${p}: ${JSON.stringify(json)}`);
  return json;
}
const pointer = (className, objectId) => ({ __type: 'Pointer', className, objectId });

async function main() {
  const origin = new URL(config.serverURL).origin;
  await call('PUT', '/config', { params: { COVID_ENDPOINT: `${origin}/covid19-guidelines.html` } });
  if ((await call('GET', '/classes/ServiceCentre?limit=1')).results.length) return;
  const ids = [];
  for (const c of centres) {
    const file = await call('POST', `/files/${c.image}`, fs.readFileSync(path.join(__dirname, 'seed', c.image)), 'image/png');
    ids.push((await call('POST', '/classes/ServiceCentre', { ...c, image: { __type: 'File', name: file.name } })).objectId);
  }
  for (const description of reasons) await call('POST', '/classes/BookingReason', { description });
  const helper = await call('POST', '/classes/UserHelper', { serviceCentre: pointer('ServiceCentre', ids[0]) });
  await call('POST', '/users', { username: 'demo', password: '12345', firstName: 'Demo', surname: 'Manager',
    userHelper: pointer('UserHelper', helper.objectId) });
  console.log('seeded');
}

main().catch((e) => { console.error(e.message); process.exit(1); });
