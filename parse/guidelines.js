// Serves the COVID-19 guidelines page beside the Parse Server (Config COVID_ENDPOINT points here).
const path = require('path');

module.exports = (req, res, next) =>
  req.path === '/covid19-guidelines.html' ? res.sendFile(path.join(__dirname, 'covid19-guidelines.html')) : next();
